package com.zalneno.dfh_sdk.template.T009.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.template.T009.ui.adapter.T009ActiveAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class T009ActiveView implements View.OnClickListener {


    DisplayImageOptions imageOptions;

    private static Bitmap publishBitmap;

    View root;
    Context context;
    View container;
    HorizontalScrollView tabScrollView;
    LinearLayout tabContent;
    LinearLayout itemContentLayout;
    LinearLayout moreView = null;
    TextView moreTitle = null;
    int itemCount = 3;
    TextView titleView;
    ImageButton orderButton;
    View cagerateBar;
    ImageView titleIcon;
    private QueryServiceGroupResponse.GroupResponse groupResponse;
    View questionView;
    ImageView publishIcon;

    private View topMarginView;
    private View bottomMarginView;

    int selectedTab;
    ViewPager viewPager;

    /** 无更多数据提示组件*/
    View noMoreDataPanel;
    ImageView noMoreDataImg;
    TextView noMoreDataText;

    public static Bitmap getPushlishIcon(Context context){

        if(publishBitmap == null){
            int icnoSize = UIUtil.dip2px(context, 26);

            publishBitmap =
                    Bitmap.createBitmap(icnoSize, icnoSize, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // 灰度
            ColorMatrix matrix = new ColorMatrix();
            matrix.setScale(0.2f, 0.2f, 0.2f, 1);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));

            Rect rectSource = new Rect(0, 0, icnoSize, icnoSize);

            Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(),
                    ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));

            Canvas canvas = new Canvas(publishBitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(srcBitmap, null, rectSource, paint);

            srcBitmap.recycle();
        }

        return publishBitmap;
    }

    public Context getContext() {
        return context;
    }


    public T009ActiveView(Context context) {
        this.context = context;
        this.groupResponse = groupResponse;
        root = View.inflate(context, R.layout.t009_active_view, null);
        bindViews();
    }

    public T009ActiveView(View root) {
        super();
        this.root = root;
        this.groupResponse = groupResponse;
        this.context = root.getContext();
        bindViews();
    }

    private void bindViews() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(
                        ResUtil.getResofR(context).getDrawable(
                                CityConfig.getDefaultIcon()))
                .showImageOnFail(
                        ResUtil.getResofR(context).getDrawable(
                                CityConfig.getDefaultIcon()))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ResUtil.getResofR(context);

        container = root.findViewById(R.id.fl_container);
        tabScrollView = (HorizontalScrollView) root.findViewById(R.id.hsv_view);
        tabContent = (LinearLayout) root.findViewById(R.id.hsv_content);
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        itemContentLayout = (LinearLayout) root.findViewById(R.id.item_content_layout);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        moreView = (LinearLayout) root.findViewById(R.id.iv_more_service);
        moreTitle=(TextView)root.findViewById(R.id.iv_more_service_title);
        cagerateBar = root.findViewById(R.id.ll_cagerate_bar);
        titleIcon = (ImageView) root.findViewById(R.id.tv_icon);
        orderButton = (ImageButton) root.findViewById(R.id.btn_order);
        questionView = root.findViewById(R.id.rl_question);
        publishIcon = (ImageView) root.findViewById(R.id.iv_publish);
        publishIcon.setImageBitmap(getPushlishIcon(context));
        ((TextView) root.findViewById(R.id.tv_middle))
                .setText(StringDecryptor.decrypt(""));

        noMoreDataImg = (ImageView) root.findViewById(R.id.no_more_data_img);
        noMoreDataText = (TextView) root.findViewById(R.id.no_more_data_tv);
        noMoreDataPanel = root.findViewById(R.id.no_more_data_panel);

        noMoreDataImg.setAlpha(0.7f);

        topMarginView = root.findViewById(R.id.top_margin);
        bottomMarginView = root.findViewById(R.id.bottom_margin);
    }

    private void applyLayout() {
        // 是否显示模块标题
        if (StringDecryptor.decrypt("").equals(groupResponse.isShowTitle)) {
            itemContentLayout.setVisibility(View.VISIBLE);
            loadTitleIcon(groupResponse.contentImage);
            try {
                if (StringUtil.isEmpty(groupResponse.params)) {

                } else {
                    String params = groupResponse.params;
                    JSONObject jsonObject = new JSONObject(params);
                    String color = ObjectUtil.parseString(jsonObject
                            .get(StringDecryptor.decrypt("")));
                    titleView.setText(groupResponse.contentName);
                    if (!StringUtil.isEmpty(color)) {
                        titleView
                                .setTextColor(Color.parseColor(color));
                    } else {
                        titleView
                                .setTextColor(Color
                                        .parseColor(CityConfig
                                                .getCityColor()));
                    }
                }

            } catch (JSONException e) {
            }

        } else {
            itemContentLayout.setVisibility(View.GONE);
        }

        if (StringDecryptor.decrypt("").equals(groupResponse.isShowTopMargin)) {
            topMarginView.setVisibility(View.VISIBLE);
            int height = UIUtil.dp2px(context, ObjectUtil.parseInt(groupResponse.topMargin * 0.5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            topMarginView.setLayoutParams(params);
        } else {
            topMarginView.setVisibility(View.GONE);
        }

        if (StringDecryptor.decrypt("").equals(groupResponse.isShowBottomMargin)) {
            bottomMarginView.setVisibility(View.VISIBLE);
            int height = UIUtil.dp2px(context, ObjectUtil.parseInt(groupResponse.bottomMargin * 0.5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            bottomMarginView.setLayoutParams(params);
        } else {
            bottomMarginView.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    public LinearLayout getMoreView() {
        return moreView;
    }

    public ImageButton getOrderView(){
        return orderButton;
    }

    public View getQuestionView(){
        return questionView;
    }

    public void hideCagerateBar(){
        cagerateBar.setVisibility(View.GONE);
    }

    private void loadTitleIcon(String imgUrl) {
        if (imgUrl == null || imgUrl.isEmpty()) {
            titleIcon.setVisibility(View.GONE);
            return;
        }

        //加载
        String urlString = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + imgUrl;
        ImageLoader.getInstance().displayImage(urlString, titleIcon,
                imageOptions);
    }

    public void initTab(String[] tabNames, int param, int textButtoncolor,
                        int textHintColor) {
        AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(context);
        accountsDbAdapter.getActiveAccount();

        // 防止数组下标越界
        if (selectedTab > tabNames.length - 1) {
            selectedTab = tabNames.length - 1;
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                /** 点击tab后,切换到该view */
                // tab被点击的时候显示出来下面的横线

                View childAt = tabContent.getChildAt(position);
                View v = childAt.findViewById(R.id.tab_line);
                if (v != null) {
                    v.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
                    v.setVisibility(View.VISIBLE);
                }
                TextView tx = (TextView) tabContent.getChildAt(position)
                        .findViewById(R.id.tabname);
                if (tx != null)
                    tx.setTextColor(Color.parseColor(CityConfig.getCityColor()));

                /** 取消上一个View的选中状态 */
                View uncheckChild = tabContent.getChildAt(selectedTab);
                if (uncheckChild != null && selectedTab != position) {
                    View line = uncheckChild.findViewById(R.id.tab_line);
                    if (line != null) {
                        line.setBackgroundColor(Color.parseColor(CityConfig
                                .getCityColor()));
                        line.setVisibility(View.INVISIBLE);
                    }
                    TextView tabName = (TextView) uncheckChild
                            .findViewById(R.id.tabname);
                    if (tabName != null)
                        tabName.setTextColor(Color
                                .parseColor(StringDecryptor.decrypt("")));
                }

                selectedTab = position;

                // 文字信息
                float textWidth = tx.getPaint().measureText(ObjectUtil.parseString(tx.getText()));
                int targetScrollX = (position - 1) * (int) textWidth;// 移动的位置
                targetScrollX += UIUtil.sp2px(context, 15.0f);// 加上左间距
                tabScrollView.smoothScrollTo(targetScrollX, 0);

                T009ActiveAdapter adapter = (T009ActiveAdapter) viewPager.getAdapter();

                if(!adapter.isLoaded(position)){
                    setNomorePanelVisible(false);
                }else {
                    setNomorePanelVisible(adapter.getChildCount(position) == 0);
                }

                DcStatisticalUtil.OnEvent(context,
                        StringDecryptor.decrypt(""), CommonUtil.replaceBlank(adapter.getItem(position).channelTitle),
                        StringDecryptor.decrypt(""));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        /** 滚动的tab */
        tabContent.removeAllViews();
        for (int i = 0; i < tabNames.length; i++) {
            final String tab = tabNames[i];
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.t009_tab_main_item, null);

            TextView mTabView = (TextView) tabView.findViewById(R.id.tabname);
            mTabView.setText(tab);
            View v = tabView.findViewById(R.id.tab_line);
            v.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
            if (i == selectedTab) {
                v.setVisibility(View.VISIBLE);
                mTabView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
            } else {
                mTabView.setTextColor(Color
                        .parseColor(StringDecryptor.decrypt("")));
            }
            tabView.setId(i);
            tabView.setOnClickListener(this);

            // 计算宽度文本信息
            int width = (int) mTabView.getPaint().measureText(tab);
            width += UIUtil
                    .sp2px(context, 15.0f);
            tabContent.addView(tabView, width, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    public void setNormoreData(int img, String ms){
        noMoreDataImg.setImageResource(img);
        noMoreDataText.setText(ms);
    }

    public void setViewPagerAdapter(PagerAdapter adapter){
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedTab);
    }

    public void setNomorePanelVisible(boolean visible){
        if(noMoreDataPanel != null) {
            noMoreDataPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 清空所有view
     */
    public void clear() {
        tabContent.removeAllViews();
        viewPager.setAdapter(null);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RelativeLayout) {
            viewPager.setCurrentItem(v.getId());
        }
    }

    public void setTitle(String titleName) {
        titleView.setText(titleName);
        if (titleName != null && titleName.isEmpty()) {
            itemContentLayout.setVisibility(View.GONE);
        }
    }

    public View getRoot() {
        return root;
    }

     public void setLayout(QueryServiceGroupResponse.GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
        applyLayout();
    }

}
