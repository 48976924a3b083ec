/*
 * Builds and drives a channel panel: a header with title, icon and buttons, a horizontal strip of
 * tabs, and a ViewPager whose pages match those tabs by index. initTab fills the strip and
 * installs the page listener, and setViewPagerAdapter then attaches the pages and selects the
 * remembered tab. mTabOldPosition is the state these share: a tab click switches the pager through
 * onClick, and each page change moves the underline, scrolls the strip and decides whether the
 * empty-data panel shows. Once pages change, the pager's adapter must be a T1001Adapter, because
 * the listener casts it.
 */
package com.zalneno.smw.sdk.widget.question_channel.view;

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
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001Adapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class T1001ActiveView implements View.OnClickListener
{
    /**
     * Number of rows the container is sized for. It starts at 3, so setItemCount(3) before any
     * other count leaves the container at its layout height.
     */
    int mItemCount = 3;

    /**
     * Cached darkened icon, created once per process and shared by every instance; its pixel size
     * comes from the first context that asks for it.
     */
    private static Bitmap publish_icon;

    /**
     * Draws the resource icon into a 26dp square with each RGB channel scaled to 0.2 and alpha
     * left at 1.0, so the icon is darkened but keeps its transparency. Later calls return the
     * cached bitmap without drawing again.
     */
    public static Bitmap getPushlishIcon(Context context) {
        if (publish_icon == null) {
            int sz=UIUtil.dip2px(context, 26);

            // 创建目标bitmap
            Bitmap dest = Bitmap.createBitmap(sz,sz,Bitmap.Config.ARGB_8888);

            // 设置抗锯齿
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // 缩放ColorMatrix上的RGB分量，使图标颜色变暗
            ColorMatrix cm = new ColorMatrix();
            cm.setScale(0.2f, 0.2f, 0.2f, 1.0f);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);

            // 绘图
            Rect bounds = new Rect(0, 0, sz, sz);
            Bitmap src = BitmapFactory.decodeResource(context.getResources(),
                    ResUtil.getResofR(context).getDrawable("t1001_icon_publish"));
            Canvas canvas = new Canvas(dest);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A null source rect draws the whole decoded image, scaled into the square bounds.
            canvas.drawBitmap(src, null, bounds, paint);

            // 释放图片资源
            src.recycle();

            publish_icon=dest;
        }

        return publish_icon;
    }



    View root;
    Context context;

    /**
     * Inflates the panel layout with no parent; the caller attaches getRoot() itself.
     */
    public T1001ActiveView(Context context) {

        this.context = context;

        root=View.inflate(context, ResUtil.getResofR(context).getLayout("t1001_view"), null);
        initViews();
    }

    /**
     * Wraps a panel that is already inflated and takes its context from it. Both constructors set
     * root before initViews, which looks up every child under it.
     */
    public T1001ActiveView(View root) {

        this.root = root;

        this.context = root.getContext();

        initViews();
    }

    public Context getContext() {
        return context;
    }

    View fl_container;
    HorizontalScrollView hsv_view;
    LinearLayout hsv_conttent_layout;
    ViewPager pager;
    LinearLayout item_content_layout;
    TextView titleView;
    ImageView moreView;
    View ll_cagerate_bar;
    ImageView tvIcon;
    ImageButton order;

    ImageView iv_publish;

    View rl_question;

    DisplayImageOptions options;

    View no_more_data_panel;
    ImageView no_more_data_img;
    TextView  no_more_data_tv;

    private void initViews()
    {
        // Empty or failing icon URLs fall back to the default service icon; RGB_565 stores 2 bytes
        // per pixel with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("service_default_icon"))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable("service_default_icon"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ResUtil rs=ResUtil.getResofR(context);

        fl_container=root.findViewById(rs.getId("fl_container"));
        hsv_view = (HorizontalScrollView) root.findViewById(rs.getId("hsv_view"));
        hsv_conttent_layout = (LinearLayout) root.findViewById(rs.getId("hsv_content"));
        pager = (ViewPager) root.findViewById(rs.getId("pager"));
        item_content_layout= (LinearLayout) root.findViewById(rs.getId("item_content_layout"));
        titleView = (TextView) root.findViewById(rs.getId("tv_title"));
        // The title color is a color string from the city configuration, parsed each time the
        // views are set up.
        titleView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
        moreView = (ImageView) root.findViewById(rs.getId("iv_more"));
        ll_cagerate_bar = root.findViewById(rs.getId("ll_cagerate_bar"));
        tvIcon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("tv_icon"));

        order=(ImageButton) root.findViewById(rs.getId("btn_order"));

        rl_question=root.findViewById(rs.getId("rl_question"));

        iv_publish=(ImageView)root.findViewById(rs.getId("iv_publish"));
        iv_publish.setImageBitmap(getPushlishIcon(context));

        ((TextView)root.findViewById(rs.getId("tv_middle"))).setText("问题发布");

        no_more_data_img    = (ImageView) root.findViewById(rs.getId("no_more_data_img"));
        no_more_data_tv     = (TextView) root.findViewById(rs.getId("no_more_data_tv"));
        no_more_data_panel  = root.findViewById(rs.getId("no_more_data_panel"));

        // Dims the empty-data image to 70% opacity.
        no_more_data_img.setAlpha(0.7f);
    }

    /**
     * Resizes the container to 67dp per row and ignores zero, negative or unchanged counts. For
     * example, count 4 gives 268dp, converted to pixels for the current density.
     */
    public void setItemCount(int count){
        if (count>0 && mItemCount!=count){
            mItemCount=count;

            fl_container.getLayoutParams().height= UIUtil.dip2px(context,67*count);
            fl_container.requestLayout();
        }
    }

    public int getItemCount() {
        return mItemCount;
    }

    public ImageView getMoreView() {
        return moreView;
    }

    public ImageButton getOrderView() {
        return order;
    }

    public View getQuestionView() {
        return rl_question;
    }

    public void hideCagerateBar() {
        ll_cagerate_bar.setVisibility(View.GONE);
    }

    /**
     * Loads the icon from the city image base URL followed by "get" and the icon name; a null or
     * empty name hides the icon view instead.
     */
    public void setIcon(String icon) {
        if (icon != null && !icon.isEmpty()) {
            String iconUrl = CityConfig.getCityImagelUrl() + "get" + icon;
            ImageLoader.getInstance().displayImage(iconUrl, tvIcon, options);
        } else {
            tvIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Width in pixels of each tab, set by initTab.
     */
    int mTabItemWidth;
    /**
     * Index of the selected tab. It survives initTab and clear, so a rebuilt strip and a new
     * adapter reopen the same tab.
     */
    int mTabOldPosition;

    /**
     * Run before setViewPagerAdapter, so the listener is in place and the underline matches the
     * page that the adapter call selects.
     */
    public void initTab(String[] titles,int visibleTabCount, int newsIndex, int hotIndex)
    {
        // Splits the screen width minus 30dp evenly among the visible tabs; for example, 1080px
        // wide, a 90px margin at density 3 and 4 visible tabs give 247px per tab.
        mTabItemWidth=(CommonUtil.getWindowWidth(context) - UIUtil.dip2px(context, 30)) / visibleTabCount;

        // Login state is read once here and used by every later page change until initTab runs
        // again.
        final boolean isLogined = AccountsDbAdapter.getInstance(context).getActiveAccount() != null;

        // Clamps the remembered tab to the new title list, so a shorter list still selects its
        // last tab.
        if (mTabOldPosition>titles.length-1) {
            mTabOldPosition=titles.length-1;
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls so the tab before the selected one sits at the left edge, keeping one
                // neighbour in view; with 247px tabs, page 3 scrolls to 494px.
                hsv_view.smoothScrollTo((position - 1) * mTabItemWidth, 0);

                View newSelected = hsv_conttent_layout.getChildAt(position).findViewById(ResUtil.getResofR(context).getId("tab_line"));
                if (newSelected != null) {
                    newSelected.setVisibility(View.VISIBLE);
                }

                // The old underline is hidden only when the selection really moved, so selecting
                // the same page again keeps it shown.
                View oldSelected = hsv_conttent_layout.getChildAt(mTabOldPosition);
                if (oldSelected != null && mTabOldPosition != position) {
                    View oldLine = oldSelected.findViewById(ResUtil.getResofR(context).getId("tab_line"));
                    if (oldLine != null) {
                        oldLine.setVisibility(View.INVISIBLE);
                    }
                }
                mTabOldPosition = position;

                T1001Adapter adapter=(T1001Adapter) pager.getAdapter();

                // A page still loading never shows the empty panel; a loaded page shows it only
                // when it has no children.
                if (!adapter.isLoaded(position)) {
                    setNomorePanelVisible(false);
                }
                else {
                    setNomorePanelVisible(adapter.getChildCount(position) == 0);
                }

                // For non-news content with a logged-in user, the empty-panel text is replaced by
                // one prompt on the first page and another on every other page.
                if (adapter.isNews==false&&isLogined){

                   String text=position==0?"有困惑别扭着，让大家来帮你":"空空一片啊，赶紧来开荒吧...";

                    no_more_data_tv.setText(text);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        hsv_conttent_layout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_tab_main_item"), null);

            TextView name=(TextView)item.findViewById(ResUtil.getResofR(context).getId("tabname"));
            name.setText(title);

            View view=item.findViewById(ResUtil.getResofR(context).getId("tab_line"));

            if (i == mTabOldPosition){
                view.setVisibility(View.VISIBLE);
            }

            // The view id is the tab index, which onClick passes to the pager as the page to show.
            item.setId(i);
            item.setOnClickListener(this);

            // Each tab gets the computed width and the strip's full height.
            hsv_conttent_layout.addView(item, mTabItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setNormoreData(int icon,String tip) {
        no_more_data_img.setImageResource(icon);
        no_more_data_tv.setText(tip);
    }

    public void setViewPagerAdapter(PagerAdapter adapter)
    {
        pager.setAdapter(adapter);
        // Restores the remembered tab, which keeps the previous selection when a new adapter is
        // attached.
        pager.setCurrentItem(mTabOldPosition);//选中本地的栏位
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout; a layout without the panel
     * is skipped.
     */
    public void setNomorePanelVisible(boolean visible){
        if (no_more_data_panel!=null){
            no_more_data_panel.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        }
    }

    /**
     * Removes all tabs and detaches the pager's adapter, but keeps mTabOldPosition for the next
     * initTab.
     */
    public void clear() {

        hsv_conttent_layout.removeAllViews();

        pager.setAdapter(null);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * Only an empty string hides the header content layout; null clears the text and leaves the
     * layout as it is.
     */
    public void setTitle(String title) {

        titleView.setText(title);

        if (title != null && title.isEmpty()) {
            item_content_layout.setVisibility(View.GONE);
        }
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void onClick(View view)
    {
        // Only tab items, which are RelativeLayouts carrying their index as id, switch the page.
        if (view instanceof RelativeLayout) {
            pager.setCurrentItem(view.getId());//点击切换栏目
        }
    }
}
