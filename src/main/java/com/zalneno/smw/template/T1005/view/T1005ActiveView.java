/*
 * Tab strip helper for a service block: it wraps or inflates a layout, and initTab fills a
 * horizontal scroll view with one tab per title, each tab's view id set to its index. A tab click
 * goes from onClick to tabSelect, which underlines only that tab, scrolls the strip, and scrolls
 * an outer pull-to-refresh scroll view to the child at the same index in the parent view's
 * fragment content. setParentView and setScrollView must be called first for that last step. It
 * also builds a darkened publish icon shared by all instances.
 */
package com.zalneno.smw.template.T1005.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class T1005ActiveView implements View.OnClickListener{
    
    /** ListView Tab元素总数量 **/

    int mItemCount = 3;
    HorizontalScrollView hsv_view;    //tab的父view
    LinearLayout hsv_conttent_layout;        //tab的所有子view集合
    LinearLayout item_content_layout;
    /**
     * 每个Item元素的宽度
     **/

    int mTabItemWidth;

    /**
     * 记录旧点击的位置
     **/

    int mTabOldPosition;
    ImageView moreView;
    View ll_cagerate_bar;
    ImageButton order;
    Context context;

    View root;
    TextView titleView;
    private PullToRefreshScrollView scrollView;
    /**
     * Static, so the bitmap is built on first use and then shared by every instance, whatever
     * context later calls ask with.
     */
    private static Bitmap publish_icon;
    DisplayImageOptions options;
    T1005View parentView;

    public T1005ActiveView(Context ct){
        this.context = ct;
        root = View.inflate(ct, ResUtil.getResofR(ct).getLayout("t1005_view"), null);
        initViews();
    }

    public T1005ActiveView(View rt){
        this.root = rt;
        this.context = root.getContext();
        initViews();
    }

    public static Bitmap getPushlishIcon(Context ctx){
        if(publish_icon == null){
            int size = UIUtil.dip2px(ctx,26);
            publish_icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888); //建立一个空的BItMap
            Paint p = new Paint();
            p.setAntiAlias(true);//设置抗锯齿
            ColorMatrix cm = new ColorMatrix();
            // Scaling red, green and blue by 0.2 while keeping alpha darkens the icon; a channel
            // value of 200 becomes 40.
            cm.setScale(0.2f, 0.2f, 0.2f, 1);  //对每个通道不同的渲染
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  //设置过滤
            p.setColorFilter(f);
            Rect r = new Rect(0, 0, size, size);  //目标绘制区域
            Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), ResUtil.getResofR(ctx).getDrawable("t1001_icon_publish"));
            Canvas cs=new Canvas(publish_icon);
            cs.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);   //设置背景颜色
            // A null source rect draws the whole decoded image, scaled into the square of side
            // size.
            cs.drawBitmap(b, null, r, p);     //把图像渲染到画布上
            // The decoded source can be recycled because its pixels are already drawn into
            // publish_icon.
            b.recycle();
        }
        return publish_icon;
    }

    public Context getContext(){
        return context;
    }

    private void initViews(){


        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("service_default_icon"))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable("service_default_icon"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ResUtil res = ResUtil.getResofR(context);
        hsv_view = (HorizontalScrollView) root.findViewById(res.getId("hsv_view"));
        hsv_conttent_layout = (LinearLayout)root.findViewById(res.getId("hsv_content"));
        item_content_layout = (LinearLayout)root.findViewById(res.getId("item_content_layout"));
        titleView = (TextView) root.findViewById(res.getId("tv_title"));
        // Color.parseColor throws IllegalArgumentException if the configured city colour is not a
        // colour string it can parse.
        titleView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
        moreView = (ImageView) root.findViewById(res.getId("iv_more"));
        ll_cagerate_bar = root.findViewById(res.getId("ll_cagerate_bar"));
        order = (ImageButton)root.findViewById(res.getId("btn_order"));
    }


    public void setItemCount(int count){
        if(count > 0 && mItemCount != count){
            mItemCount = count;
        }
    }

    public int getItemCount(){
        return mItemCount;
    }

    public ImageView getMoreView(){
        return moreView;
    }

    public ImageButton getOrderView(){
        return order;
    }

    public void hideCagerateBar(){
        ll_cagerate_bar.setVisibility(View.GONE);
    }

    public void initTab(String [] titles,int column,int selectedColor,int normalColor){

        // Each tab gets the window width less 30 dp, split evenly. Example: a 1080 px window where
        // 30 dp is 90 px, with column 4, gives 247 px per tab. A column of 0 throws
        // ArithmeticException.
        mTabItemWidth = (CommonUtil.getWindowWidth(context) - UIUtil.dip2px(context, 30)) / column;


        AccountsDbAdapter db = AccountsDbAdapter.getInstance(context);
        db.getActiveAccount();
        // Keeps the remembered selection within the new titles: with 3 titles an old index of 5
        // becomes 2; with no titles it becomes -1 and no tab is underlined.
        if (mTabOldPosition > titles.length-1) {
            mTabOldPosition = titles.length-1;
        }

        // Removing the old tabs first stops repeated calls from adding duplicates.
        hsv_conttent_layout.removeAllViews();
        // 加载Tab的聚焦布局文件
        for (int i = 0; i < titles.length; i++) {
            String s = titles[i];
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_tab_main_item"), null);
            ((TextView) item.findViewById(ResUtil.getResofR(context).getId("tabname"))).setText(s);
            View lineView = item.findViewById(ResUtil.getResofR(context).getId("tab_line"));
            if (i == mTabOldPosition) {
                lineView.setVisibility(View.VISIBLE);
            }
            // onClick passes this id to tabSelect as the tab index.
            item.setId(i);
            item.setOnClickListener(this);
            hsv_conttent_layout.addView(item, mTabItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    public void clear(){
        hsv_conttent_layout.removeAllViews();

    }

    public void setTitle(String title){
        titleView.setText(title);
        // Only an empty, non-null title hides the header row; a null title only sets the text.
        if(title!= null && title.isEmpty())
             item_content_layout.setVisibility(View.GONE);
    }

    public View getRoot(){
        return root;
    }

    @Override
    public void onClick(View v) {
        // Only the RelativeLayout tab items are handled; clicks on other views are ignored.
        if (v instanceof RelativeLayout) {
            tabSelect(v.getId(), true);
            System.out.println("----- getid"+v.getId());
        }
    }

    public void tabSelect(int position,boolean needScroll) {
        try {
            // Scrolling to the tab before the selected one keeps one tab to its left in view; with
            // 200 px tabs, tab 3 scrolls to x 400.
            hsv_view.smoothScrollTo((position - 1) * mTabItemWidth, 0);

            for (int i = 0; i < hsv_conttent_layout.getChildCount(); i++) {
                // Exactly the selected tab's line is shown and every other one hidden, whereas
                // initTab only sets the selected one.
                if (i == position) {
                    View tabv = hsv_conttent_layout.getChildAt(position);
                    View line = tabv.findViewById(ResUtil.getResofR(context).getId("tab_line"));
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }

                } else {
                    View tabv = hsv_conttent_layout.getChildAt(i);
                    View line = tabv.findViewById(ResUtil.getResofR(context).getId("tab_line"));
                    if (line != null) {
                        line.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (needScroll) {
                int offset = 0;
                // Tab index i maps to child i of the parent fragment's refresh content, so tabs
                // and content blocks must be in the same order.
                LinearLayout parentLayout = parentView.getParentFragment().getRefresh_content();
                View v = parentLayout.getChildAt(position);
                PullToRefreshScrollView scrollView = getScrollView();
                // Any exception, such as from a null parent view, a null scroll view or a missing
                // child, is caught below and skips the remaining steps.
                scrollView.getRefreshableView().smoothScrollTo(0, v.getTop() + offset);
                mTabOldPosition = position;
            }
        }catch(Exception e){

        }
    }

    public PullToRefreshScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(PullToRefreshScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setParentView(T1005View v){
        this.parentView = v;
    }
}
