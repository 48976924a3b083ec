package com.zalneno.dfh_sdk.common.ui.notice.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.notice.widget.HackyViewPager;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.zalneno.dfh_sdk.widget.photoview.PhotoView;
import com.zalneno.dfh_sdk.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 多点触摸图片Fragment
 */
public class MultilTouchImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private HackyViewPager viewPager;
    private Bitmap[] bitmaps;
    private String[] urls;
    private View rootView;
    private int position;
    private ImageView[] dotViews;
    private LinearLayout iconContainer;
    private View titleBar;
    private boolean showIcon=false;
    private boolean showTitle=true;
    private TextView pageCountText;
    private ImageLoader imageLoader;
    private boolean useCityUrl = true;

    public MultilTouchImageFragment() {
    }

    public MultilTouchImageFragment(Bitmap[] bitmaps, int position) {
        this.bitmaps = bitmaps;
        this.position = position;
    }

    public MultilTouchImageFragment(String[] urls, int position) {
        this.urls = urls;
        this.position = position;
        showTitle=false;
    }

    public MultilTouchImageFragment(String[] urls, int position,boolean useCityUrl) {
        this.urls = urls;
        this.position = position;
        showTitle=false;
        this.useCityUrl = useCityUrl;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bitmaps == null && urls == null) {
            if (savedInstanceState != null) {
                urls = savedInstanceState.getStringArray("urls");
                position = savedInstanceState.getInt("position", position);
                showIcon = savedInstanceState.getBoolean("showIcon", showIcon);
                showTitle = savedInstanceState.getBoolean("showTitle", showTitle);
                useCityUrl = savedInstanceState.getBoolean("useCityUrl", useCityUrl);
            }
            if (urls == null) {
                urls = new String[0];
            }
        }
        rootView = inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);
        iconContainer=(LinearLayout)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        if(!showIcon){
            iconContainer.setVisibility(View.INVISIBLE);
        }
        imageLoader=ImageLoader.getInstance();
        viewPager = (HackyViewPager)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        viewPager.setAdapter(new MyAdapter(bitmaps,urls));
        viewPager.setCurrentItem(position);
        addIndicators(position);
        viewPager.setOnPageChangeListener(this);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("urls", urls);
        outState.putInt("position", position);
        outState.putBoolean("showIcon", showIcon);
        outState.putBoolean("showTitle", showTitle);
        outState.putBoolean("useCityUrl", useCityUrl);
    }

    class MyAdapter extends PagerAdapter {

        private Bitmap[] bitmaps;
        private String[] urls;

        public MyAdapter(Bitmap[] bitmaps,String[] urls) {
            this.bitmaps = bitmaps;
            this.urls=urls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            if(bitmaps!=null){
                photoView.setImageBitmap(bitmaps[position]);
            }else{
                if(useCityUrl) {
                    imageLoader.displayImage(CityConfig.getCityImagelUrl() + urls[position], photoView);
                }else{
                    imageLoader.displayImage(urls[position], photoView);
                }
            }
            photoView.setBackgroundColor(0XFF000000);
            container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            return photoView;
        }

        @Override
        public int getCount() {
            if(bitmaps!=null){
                return bitmaps.length;
            }else {
                return urls.length;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Adds one indicator dot per image, highlighting the one at index.
     */
    private void addIndicators(int index) {
        int l;
        if(bitmaps!=null){
            l = bitmaps.length;
        }else{
            l = urls.length;
        }
        dotViews=new ImageView[l];
        for (int i = 0; i < l; i++) {
            ImageView iv=new ImageView(mContext);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(params);
            if(i==index){
                iv.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            }else{
                iv.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            }
            dotViews[i]=iv;
            iconContainer.addView(iv);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        int l;
        if(bitmaps!=null){
            l = bitmaps.length;
        }else{
            l = urls.length;
        }
        for (int i = 0; i < l; i++) {
            dotViews[i].setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        }
        dotViews[index].setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        pageCountText.setText(Integer.toString(index+1)+StringDecryptor.decrypt("")+l);
        position=index;
    }

    @Override
    public void findView() {
        titleBar=rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        View mFl=rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        mFl.setBackgroundColor(0xFF000000);
        View title_ll_product = rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        title_ll_product.setVisibility(View.GONE);
        pageCountText = (TextView)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

        int size = 0;
        if(bitmaps!=null){
            size = bitmaps.length;
        }else{
            size = urls.length;
        }
        pageCountText.setText(Integer.toString(position+1)+StringDecryptor.decrypt("")+size);
        pageCountText.setTextColor(Color.WHITE);
        NumButton btn_topleft = (NumButton)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        btn_topleft.setOnClickListener(this);
        View btn_topright = rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topright.setVisibility(View.INVISIBLE);
        if(!showTitle){
            titleBar.setVisibility(View.GONE);
        }
    }
    @Override
    protected void setListener() {

    }

    /**
     * @param bitmaps the bitmaps to set
     */
    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }
    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }
    /**
     * @return the showIcon
     */
    public boolean isShowIcon() {
        return showIcon;
    }
    /**
     * @param showIcon the showIcon to set
     */
    public void setShowIcon(boolean showIcon) {
        if(this.showIcon!=showIcon){
            if(iconContainer!=null){
                if(showIcon){
                    iconContainer.setVisibility(View.VISIBLE);
                    onPageSelected(position);
                }else{
                    iconContainer.setVisibility(View.GONE);
                }
            }
        }
        this.showIcon = showIcon;
    }
    /**
     * @return the showTitle
     */
    public boolean isShowTitle() {
        return showTitle;
    }
    /**
     * @param showTitle the showTitle to set
     */
    public void setShowTitle(boolean showTitle) {
        if(this.showTitle!=showTitle){
            if(titleBar!=null){
                if(showTitle){
                    titleBar.setVisibility(View.VISIBLE);
                }else{
                    titleBar.setVisibility(View.GONE);
                }
            }
        }
        this.showTitle = showTitle;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt(""))){
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
