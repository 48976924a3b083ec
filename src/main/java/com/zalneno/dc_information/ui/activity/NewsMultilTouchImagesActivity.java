/*
 * Full-screen pager of zoomable images, with the URIs and starting index taken from the launching
 * intent's uri and position extras. Each page is a PhotoView filled by the shared ImageLoader, and
 * tapping a picture or the back button closes the screen. Page changes repaint a row of indicator
 * dots and an n/total title. The dot row and the title bar both start hidden, and setShowIcon and
 * setShowTitle switch them later. onCreate must read mUri before findView and initGuidePoint,
 * because both size themselves from its length.
 */
package com.zalneno.dc_information.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dc_information.R;
import com.zalneno.dc_information.ui.widget.NewsHackyViewPager;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.zalneno.dfh_sdk.widget.photoview.PhotoView;
import com.zalneno.dfh_sdk.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片多点触摸缩放显示界面
 */
public class NewsMultilTouchImagesActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private NewsHackyViewPager vp;
    /**
     * 小点的图标
     */
    private ImageView[] imageViews;
    /**
     * 装载小点图标的LinearLayout
     */
    private LinearLayout llPoint;
    private String[] mUri;
    private ImageLoader loader;
    private int position;
    // 是否显示小点图标
    private boolean showIcon = false;
    // 是否显示标题栏
    private boolean showTitle = true;
    private View titleBar;
    private TextView tvTitle;

    ResUtil resUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resUtil = ResUtil.getResofR(this);
        setContentView(R.layout.mutil_image_);
        // A missing position extra defaults to the first image. A missing uri extra leaves mUri
        // null, and the length reads in findView then fail.
        position = getIntent().getIntExtra("position", 0);
        mUri = getIntent().getStringArrayExtra("uri");
        // This overrides the field's initial true, so findView hides the title bar every time the
        // screen opens.
        showTitle = false;
        findView();
        llPoint = (LinearLayout) findViewById(R.id.llPoint);
        // INVISIBLE keeps the dot row's space in the layout, unlike the GONE used by setShowIcon.
        if (!showIcon) {
            llPoint.setVisibility(View.INVISIBLE);
        }

        loader = ImageLoader.getInstance();
        vp = (NewsHackyViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter(mUri));
        // The start page is selected before the listener is attached, so onPageSelected does not
        // run for it; initGuidePoint colours the start dot itself.
        vp.setCurrentItem(position);
        // 初始化滑动小点
        initGuidePoint(position);
        // 设置滑动事件的监听
        vp.setOnPageChangeListener(this);
    }

    /**
     * Builds one 20x20 pixel dot per image with 10 px side margins, green for currentPager and
     * white for the others, and keeps them in imageViews for onPageSelected. Example: three images
     * with currentPager 1 give white, green, white.
     */
    private void initGuidePoint(int currentPager) {
        int count = mUri.length;
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView ivPoint = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            ivPoint.setLayoutParams(params);
            if (i == currentPager) {
                ivPoint.setImageResource(R.drawable.round_ball_green);
            } else {
                ivPoint.setImageResource(R.drawable.round_ball_white);
            }
            imageViews[i] = ivPoint;
            llPoint.addView(ivPoint);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Repaints every dot white, then the selected one green, and sets the title to the
        // one-based index over the total, so page 2 of 5 shows 3/5. The stored position lets
        // setShowIcon refresh the dots later.
        int count = mUri.length;
        for (int i = 0; i < count; i++) {
            imageViews[i].setImageResource(R.drawable.round_ball_white);
        }
        imageViews[position].setImageResource(R.drawable.round_ball_green);
        tvTitle.setText(Integer.toString(position + 1) + "/" + count);
        this.position = position;
    }

    class MyAdapter extends PagerAdapter {
        private String[] mUri;

        public MyAdapter(String[] mUri) {
            this.mUri = mUri;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new full-size PhotoView. instantiateItem returns the view itself,
            // which is why isViewFromObject compares by identity and destroyItem removes the
            // object directly.
            PhotoView photo = new PhotoView(container.getContext());
            loader.displayImage(mUri[position], photo);
            photo.setBackgroundColor(Color.BLACK);
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Any tap on the image closes the viewer.
            photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mUri.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    protected void findView() {

        // Views are looked up by name through ResUtil. The title starts as position + 1 over the
        // image count, in white on a black bar, and the right button is hidden.
        titleBar = findViewById(resUtil.getId("dfh_top_title"));
        findViewById(resUtil.getId("layout_top")).setBackgroundColor(Color.BLACK);
        findViewById(resUtil.getId("top_bar_driver")).setVisibility(View.GONE);

        tvTitle = (TextView) findViewById(resUtil.getId("tv_toptitle"));
        int count = mUri.length;
        tvTitle.setText(Integer.toString(position + 1) + "/" + count);
        tvTitle.setTextColor(Color.WHITE);

        NumButton btnLeft = (NumButton) findViewById(resUtil.getId("btn_topleft"));
        btnLeft.setBackgroundResource(resUtil.getDrawable("btn_back"));
        btnLeft.setOnClickListener(this);
        findViewById(resUtil.getId("btn_topright")).setVisibility(View.INVISIBLE);

        if (!showTitle) {
            titleBar.setVisibility(View.GONE);
        }


    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        // The view changes only when the value differs and llPoint exists. Before onCreate only
        // the flag is stored, and onCreate's showIcon check then applies it.
        if (this.showIcon != showIcon && llPoint != null) {
            if (showIcon) {
                llPoint.setVisibility(View.VISIBLE);
                // Showing the dots replays onPageSelected, so their colours and the title match
                // the current page.
                onPageSelected(position);
            } else {
                llPoint.setVisibility(View.GONE);
            }

        }
        this.showIcon = showIcon;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        // Same pattern for the title bar, except that a value set before onCreate is lost, because
        // onCreate forces showTitle to false.
        if (this.showTitle != showTitle && titleBar != null) {
            if (showTitle) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
        this.showTitle = showTitle;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == resUtil.getId("btn_topleft")) {
            finish();
        }
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

}
