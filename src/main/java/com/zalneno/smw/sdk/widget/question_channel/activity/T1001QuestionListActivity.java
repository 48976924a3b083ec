/*
 * Shows a horizontal strip of question-channel tabs above a ViewPager whose pages come from
 * T1001QuestionFragmentFactory, plus a title-bar button for publishing a question. onCreate reads
 * the HAVE_TITLE_BAR and TITLE_BAR_NAME extras, then init sets up the image loader, views, title
 * bar and channel list, and the strip is built from the static mChannelList. Each tab stores its
 * index in its tag so a click selects that page, and page changes move the tab underline. The
 * order button opens T1001ContentCustomizedActivty for a result; on RESULT_OK the tabs and pager
 * pages are rebuilt from the stored channel list, and the earlier selection is kept if that
 * channel still exists.
 */
package com.zalneno.smw.sdk.widget.question_channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001ContentCustomizedFragment;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001QuestionFragmentFactory;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class T1001QuestionListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When false (the default), the strip holds a single fixed question channel instead of the
     * stored channel list.
     */
    private boolean haveTitlebar = false;
    /**
     * Default title, replaced only by a non-null, non-empty TITLE_BAR_NAME extra.
     */
    String titleName = "问答互助";

    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mLinearLayout;
    private Button mBtnOrder;
    private ViewPager mViewPager;

    /**
     * One fifth of the window width, the same width addTabView gives each tab, so five tabs fill
     * the screen.
     */
    private int mTabItemWidth;
    public static final int REQUEST_CODE = 100;

    /**
     * Static, so it is shared by every instance of this activity; onDestroy sets it to null and
     * requestChannels creates it again.
     */
    public static List<T1001ChannelItem> mChannelList;

    /**
     * Index of the tab whose underline is shown; onPageSelected updates it, and onActivityResult
     * uses it to find the channel to keep selected.
     */
    private int mTabOldPosition;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResUtil.getResofR(this).getLayout("t1001_citynews_main"));
        haveTitlebar = getIntent().getBooleanExtra("HAVE_TITLE_BAR", false);
        if (getIntent().getStringExtra("TITLE_BAR_NAME") != null && !getIntent().getStringExtra("TITLE_BAR_NAME").isEmpty()) {
            titleName = getIntent().getStringExtra("TITLE_BAR_NAME");
        }

        init();
    }

    private void init() {
        initImageLoader();

        // Example: a 1080 px wide window gives 216 px per tab.
        mTabItemWidth = CommonUtil.getWindowWidth(this) / 5;

        mHorizontalScrollView = (HorizontalScrollView) findViewById(ResUtil.getResofR(this).getId("hsv_view"));
        mLinearLayout = (LinearLayout) findViewById(ResUtil.getResofR(this).getId("hsv_content"));
        mViewPager = (ViewPager) findViewById(ResUtil.getResofR(this).getId("pager"));
        mBtnOrder = (Button) findViewById(ResUtil.getResofR(this).getId("btn_order"));
        mBtnOrder.setOnClickListener(this);

        initTopBar();
        requestChannels();
    }

    private void initTopBar() {
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText(titleName);
        titleView.getRightButton().setVisibility(View.VISIBLE);
        titleView.getRightButton().setBackgroundResource(ResUtil.getResofR(this).getDrawable("t1001_publish_voice"));
        titleView.getRightButton().setOnClickListener(this);

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void requestChannels() {
        // The list may have been nulled by onDestroy of an earlier instance, so it is created
        // again here before it is cleared and filled.
        if (mChannelList == null) {
            mChannelList = new ArrayList<T1001ChannelItem>();
        }
        /**
         * 这里先判断本地是否存储该类别的频道信息
         */
        List<T1001ChannelItem> channelList = T1001ContentCustomizedFragment.getChannelList(this, false);
        mChannelList.clear();
        // The stored list is fetched in both branches, but it is only shown when a title bar was
        // requested.
        if (haveTitlebar == false) {
            T1001ChannelItem item = new T1001ChannelItem();
            item.channelId = "55555";
            item.channelName = String.valueOf(CityConfig.getCityCode()) + "_" + "myvoice";
            item.channelTitle = "问答";
            item.order = "1";
            mChannelList.add(item);
        } else {
            mChannelList.addAll(channelList);
        }
        initNav();
    }

    private void initNav() {
        // Only the first tab gets its underline here, which matches setCurrentItem(0) in
        // initViewPager and the initial mTabOldPosition of 0.
        for (int i = 0; i < mChannelList.size(); i++) {
            addTabView(mChannelList.get(i), i == 0, i);
        }
        initViewPager();
    }

    private void initViewPager() {
        // Pages come from the factory, not from mChannelList, so tab i matches page i only when
        // the factory lists its fragments in the same order as the channels.
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                T1001QuestionFragmentFactory.getListFragments());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setCurrentItem(0);
    }

    private void addTabView(T1001ChannelItem channel, boolean isSelected, final int tabPosition) {
        // Inflated without a parent, so its size comes from the parameters passed to addView
        // below.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(ResUtil
                .getResofR(this).getLayout("t1001_tab_main_item"), null);
        TextView tabTextItem = (TextView) layout.findViewById(ResUtil.getResofR(this).getId("tabname"));
        tabTextItem.setText(channel.channelTitle);
        View tabLineView = layout.findViewById(ResUtil.getResofR(this).getId("tab_line"));
        if (isSelected) {
            tabLineView.setVisibility(View.VISIBLE);
        }
        mLinearLayout.addView(layout, CommonUtil.getWindowWidth(this) / 5, LinearLayout.LayoutParams.MATCH_PARENT);

        layout.setOnClickListener(this);
        // onClick recognises tabs by the shared "tabroot" id, so the root of the item layout must
        // carry that id; the tag gives the page index to show.
        layout.setTag(tabPosition);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; every tab shares one id, so the tag, not the id, says which
        // tab was clicked.
        if (v.getId() == titleView.getBtnBack().getId()) {
            finish();

        } else if (v.getId() == ResUtil.getResofR(this).getId("tabroot")) {
            int position = (Integer) v.getTag();
            mViewPager.setCurrentItem(position);

        } else if (v.getId() == ResUtil.getResofR(this).getId("btn_order")) {
            showOrderPager();

        } else if (v.getId() == titleView.getRightButton().getId()) {
            publishQuestion();

        }
    }

    private void publishQuestion() {
        // With no active account the user is sent to LoginActivity with startActivity, so this
        // activity receives no result and publishing is not started afterwards.
        if (AccountsDbAdapter.getInstance(this).getActiveAccount() == null) {
            // 如果用户没有登陆账号,去登陆页面进行登录
            toLoginPage();
        } else {
            // 直接切换到发表意见界面
            toVoicePublicView();
        }

    }

    private void toLoginPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void toVoicePublicView() {
        T1001VoicePublicFragment newFragment = T1001VoicePublicFragment.getInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Putting the transaction on the back stack lets Back pop the voice fragment and bring
        // back the previous container content.
        ft.addToBackStack("VoiceFragment");
        ft.replace(ResUtil.getResofR(this).getId("fragment_container"), newFragment);
        ft.commitAllowingStateLoss();
    }

    private void showOrderPager() {
        Intent intent = new Intent(this, T1001ContentCustomizedActivty.class);
        intent.putExtra(T1001ContentCustomizedActivty.NEWS, false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or other result leaves the current tabs and pages as they are.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE) {
            mLinearLayout.removeAllViews();
            T1001ChannelItem selectItem = null;
            // The currently selected channel is saved before the list is cleared so it can be
            // found again in the new list.
            if (mChannelList != null && mChannelList.size() > 0) {
                selectItem = mChannelList.get(mTabOldPosition);
            }
            mChannelList.clear();
            List<T1001ChannelItem> channelList = T1001ContentCustomizedFragment.getChannelList(this, false);
            mChannelList.addAll(channelList);

            // The last tab is the default when the old channel is gone. Example: a new list of 4
            // channels without the old id gives selectIndex 3.
            int selectIndex = mChannelList.size() - 1;
            for (int i = 0; i < mChannelList.size(); i++) {
                boolean isSelected = false;
                T1001ChannelItem item = mChannelList.get(i);
                // Channels match by channelId, ignoring case, not by position, because reordering
                // can move the old channel to another index.
                if (selectItem != null && selectItem.channelId.equalsIgnoreCase(item.channelId)) {
                    selectIndex = i;
                    isSelected = true;
                }
                addTabView(item, isSelected, i);
            }

            MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) mViewPager.getAdapter();
            // setFragments calls notifyDataSetChanged, and getItemPosition returns POSITION_NONE,
            // so every page is rebuilt from the new fragment list.
            adapter.setFragments(T1001QuestionFragmentFactory.getListFragments());
            mViewPager.setCurrentItem(selectIndex);

            final int index = selectIndex;
            // Posted so the scroll runs after the new tab views are laid out. Example: index 3
            // with 216 px tabs scrolls to 432, which leaves one tab visible to its left; index 0
            // gives -216, which the scroll view clamps to the start.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    mHorizontalScrollView.smoothScrollTo((index - 1) * mTabItemWidth, 0);
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initImageLoader() {
        // Images are cached under "smwy/cache_images" in the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "smwy/cache_images");
        // LIFO order loads the most recently requested images first, and loader threads run two
        // steps below normal priority.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .memoryCache(new WeakMemoryCache())
                .discCache(new UnlimitedDiscCache(cacheDir)).build();

        // The ImageLoader singleton is set up again each time this activity is created.
        ImageLoader.getInstance().init(imageLoaderConfig);
    }

    /**
     * Holds a list of fragments that can be replaced; the activity reaches it through
     * mViewPager.getAdapter() when the channels change.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        public void setFragments(List<Fragment> frgmtArr) {
            this.fragments = frgmtArr;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter uses this id to tag and reuse fragments, so each fragment's
            // arguments must hold its T1001ChannelItem under the class's simple name, with a
            // channelId that parses as a long.
            return Long.parseLong(((T1001ChannelItem) fragments.get(position).getArguments().getSerializable(T1001ChannelItem.class.getSimpleName())).channelId);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and add again every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(final int position) {

            // Keeps the selected tab one tab in from the left edge. Example: position 2 with 216
            // px tabs scrolls to 216.
            mHorizontalScrollView.smoothScrollTo((position - 1) * mTabItemWidth, 0);
            View selectTabLineView = mLinearLayout.getChildAt(position).findViewById(
                    ResUtil.getResofR(T1001QuestionListActivity.this).getId("tab_line"));
            if (selectTabLineView != null) {
                selectTabLineView.setVisibility(View.VISIBLE);
            }
            View oldTabView = mLinearLayout.getChildAt(mTabOldPosition);
            // The old underline is hidden only when another tab is selected; otherwise it would
            // hide the underline that was just shown.
            if (oldTabView != null && mTabOldPosition != position) {
                View oldTabLineView = oldTabView.findViewById(ResUtil.getResofR(T1001QuestionListActivity.this).getId("tab_line"));
                if (oldTabLineView != null) {
                    oldTabLineView.setVisibility(View.INVISIBLE);
                }
            }
            mTabOldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    @Override
    protected void onDestroy() {
        // Nulling the static list and clearing the factory cache means the next instance rebuilds
        // both.
        mChannelList = null;
        // 每次退出都清空
        T1001QuestionFragmentFactory.clearCache();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
