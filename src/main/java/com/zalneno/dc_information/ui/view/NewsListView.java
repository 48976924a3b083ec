/*
 * Shows news as a horizontally scrolling row of channel tabs above a ViewPager of NewsFragment
 * pages. On construction it inflates news_layout, configures the image loader and picks the
 * channels: the saved selection when the network is reported unavailable, otherwise the list
 * passed in or one fetched through InformationProxy, cached as JSON under AllTag. requestChannels
 * fills the static mChannelList, shared by all instances, and initNav builds tabs and pager from
 * it. Page changes move the tab highlight and scroll, and log an event. onDestroy saves
 * mChannelList under select_key, which shuaXinData rereads to rebuild the tabs after an edit.
 */
package com.zalneno.dc_information.ui.view;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dc_information.R;
import com.zalneno.dc_information.ui.activity.NewsCoustomEditActivity;
import com.zalneno.dc_information.ui.fragment.NewsFragment;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.base.ui.BaseView;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.PackageConstants;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsChannelRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.InformationProxy;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticProxy;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListView extends BaseView implements View.OnClickListener {
    private Button mBtnOrder;
    /**
     * Storage key for the user's channel selection as JSON; savUserSelect writes it, and initViews
     * and shuaXinData read it back.
     */
    public static String select_key = "user_select";
    /**
     * Static, so one list is shared by every instance: init clears it, requestChannels and
     * shuaXinData refill it, and onDestroy sets it to null.
     */
    public static List<NewsChannelResponse> mChannelList = null;
    private LinearLayout mLinearLayout;
    private HorizontalScrollView mHorizontalScrollView;
    private ViewPager mViewPager;
    /**
     * Storage key for the full channel list JSON that saveAllTag writes.
     */
    public static final String key = "AllTag";
    /**
     * Channels handed to the first constructor; the ChannelInformation constructor leaves this
     * null, which makes activeRequest fetch from the network.
     */
    private List<NewsChannelResponse> newsChannels;
    /**
     * onPageSelected grays this tab and hides its underline before moving on; it is reset to 0
     * whenever the tabs are rebuilt.
     */
    private int mTabOldPosition;//上一次选中的tab的位置
    private LinearLayout home_news_top_panel;
    private FragmentActivity activity;
    /**
     * One fifth of the window width, used only by shuaXinData for its scroll offset; a 1080 px
     * window gives 216 px.
     */
    private int mTabItemWidth;
    public static final int REQUEST_CODE = 100;
    /**
     * Host fragment whose child fragment manager owns the pager's page fragments.
     */
    BaseFragment mFragment;

    /**
     * Tab title views in tab order, so index i here is page i of the pager; onPageSelected sums
     * their widths and recolors them.
     */
    List<TextView> textViewList = new ArrayList<>();
    private ArrayList<TextView> titleList;
    /**
     * Maps a page index to the total width of the tabs left of it, so the sum is computed once per
     * position and reused afterwards.
     */
    Map<Integer, Integer> widthMap = new HashMap<>();

    /**
     * Uses the supplied channels when they are non-empty, except on the offline path in initViews,
     * which shows the saved selection instead.
     */
    public NewsListView(FragmentActivity activity, BaseFragment fragment, List<NewsChannelResponse> newsChannels) {
        super(activity);
        init(activity, fragment, null, newsChannels);
    }

    /**
     * Passes null channels, so activeRequest fetches the list through InformationProxy.
     */
    public NewsListView(FragmentActivity activity, BaseFragment fragment, ChannelInformation channelInformation) {
        super(activity);
        init(activity, fragment, channelInformation, null);
    }

    /**
     * Clears the static list left by any earlier instance before building. The layout must be
     * inflated before initViews runs, because initViews finds every view inside root. Bus
     * registration lets changerLisenner receive posted strings.
     */
    private void init(FragmentActivity activity, BaseFragment fragment, ChannelInformation channelInformation, List<NewsChannelResponse> newsChannels) {
        mFragment = fragment;
        this.activity = activity;
        if (mChannelList != null) {
            mChannelList.clear();
        }
        this.newsChannels = newsChannels;
        // root must be set here because every findViewById in initViews searches inside it.
        root = View.inflate(activity, R.layout.news_layout, null);
        Log.d("TAG1", "HomeQuestionListView");
        initViews();
        // This registration is undone only in onDestroy.
        OttoUtil.getBusInstance().register(this);
    }


    private void initViews() {
        initImageLoader();

        // Example: a 1080 px wide window gives a 216 px tab slot.
        mTabItemWidth = CommonUtil.getWindowWidth(activity) / 5;
        mHorizontalScrollView = (HorizontalScrollView) root.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) root.findViewById(R.id.hsv_content);
        home_news_top_panel = (LinearLayout) root.findViewById(R.id.home_news_top_panel);
        // The tab panel stays hidden until requestChannels keeps two or more channels.
        home_news_top_panel.setVisibility(View.GONE);
        mViewPager = (ViewPager) root.findViewById(R.id.pager);
        mBtnOrder = (Button) root.findViewById(R.id.btn_order);
        View topTitleBar = root.findViewById(R.id.top_title_bar_rl);
        View view1 = root.findViewById(R.id.view1);

        mBtnOrder.setOnClickListener(this);
        topTitleBar.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        // The generic list type comes from an anonymous TypeToken subclass, because
        // List<NewsChannelResponse> cannot be written as a class literal.
        List<NewsChannelResponse> savedChannels = new Gson().fromJson(SpUtils.getStringToSp(context, select_key),
                new TypeToken<List<NewsChannelResponse>>() {
                }.getType());
        // The saved selection is shown only when it is non-empty and the application context
        // reports no network; every other case goes through activeRequest.
        if (savedChannels != null && savedChannels.size() > 0) {
            BaseContext baseContext = (BaseContext) activity.getApplicationContext();
            if (baseContext == null) {
                activeRequest(false);
            } else {
                if (!baseContext.getNetworkAvailable()) {
                    requestChannels(savedChannels);
                } else {
                    activeRequest(false);
                }
            }
        } else {
            activeRequest(false);
        }
    }

    /**
     * Prefers the constructor list; otherwise it requests channels for site "1". Either way the
     * full list is cached through saveAllTag before the tabs are built.
     */
    private void activeRequest(final boolean isfirst) {
        if (newsChannels != null && newsChannels.size() > 0) {
            saveAllTag(newsChannels);
            requestChannels(newsChannels);
        } else {
            NewsChannelRequest request = new NewsChannelRequest();
            request.setSiteId("1");
            InformationProxy.getInstance(activity).getNewsChannelList(request, new InformationProxy.NewsChannelListCallback() {
                @Override
                public void onSuccess(final List<NewsChannelResponse> newsChannellist) {
                    saveAllTag(newsChannellist);
                    // With isfirst true the fetched list is only cached, not shown. Tab building
                    // is posted with runOnUiThread because it creates and changes views.
                    if (!isfirst) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (newsChannellist != null) {
                                    requestChannels(newsChannellist);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(int reomote_errorCode) {

                }
            });
        }

    }

    /**
     * 缓存频道信息（所有）
     *
     * @param newsChannellist
     */
    private void saveAllTag(List<NewsChannelResponse> newsChannellist) {
        // Serializes with an explicit list type and removes the old AllTag entry before writing
        // the new one.
        Gson gson_all = new Gson();
        String value_all = gson_all.toJson(newsChannellist, new TypeToken<List<NewsChannelResponse>>() {
        }.getType());
        SpUtils.remove(context, key);
        SpUtils.putValueToSp(context, key, value_all);
    }

    /**
     * Refills the shared list from the given channels, skipping duplicates (by equals) and any
     * entry without a channel id, then builds the tabs. If one or no channel is kept, a
     * placeholder with id -1 is appended and the panel is not shown. For example, input [A, A, B]
     * keeps [A, B] and shows the panel, while [A] becomes [A, placeholder].
     */
    private void requestChannels(List<NewsChannelResponse> newsChannellist) {
        if (mChannelList == null) {
            mChannelList = new ArrayList<>();
        }
        mChannelList.clear();
        for (NewsChannelResponse newsChannel : newsChannellist) {
            if (!mChannelList.contains(newsChannel)) {
                if (newsChannel.getChannelId() != null) {
                    mChannelList.add(newsChannel);
                }
            }
        }
        if (mChannelList == null || mChannelList.size() <= 1) {
            NewsChannelResponse alertNews = new NewsChannelResponse();
            alertNews.setChannelId("-1");
            alertNews.setChannelName("无分类展示");
            mChannelList.add(alertNews);
        } else {
            home_news_top_panel.setVisibility(View.VISIBLE);
        }
        initNav();
    }

    /**
     * 初始化tab导航条
     */
    private void initNav() {
        // Clears the old tabs and title views so indices restart at 0 and match pager positions;
        // only the first tab starts selected.
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        textViewList.clear();
        for (int i = 0; i < mChannelList.size(); i++) {

            addTabView(mChannelList.get(i), i == 0, i);
        }

        initViewPager();
    }

    private void initViewPager() {
        try {
            // Pages come from NewsFragment for the current shared list. If building the adapter
            // throws, the method returns and the pager keeps whatever adapter it had.
            MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(mFragment.getChildFragmentManager(), NewsFragment.getListFragments(mChannelList));
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            mViewPager.setCurrentItem(0);
            // Reset to 0 to match the first tab, which addTabView highlighted.
            mTabOldPosition = 0;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Does nothing without an adapter; otherwise it removes every fragment in the host's child
     * manager in one committed transaction.
     */
    private void removeallFragment() {
        if (mViewPager.getAdapter() != null) {
            FragmentManager fragmentManager = mFragment.getChildFragmentManager();
            FragmentTransaction trans1 = fragmentManager.beginTransaction();
            List<Fragment> oldFrgs = fragmentManager.getFragments();
            if (oldFrgs != null && oldFrgs.size() > 0) {
                for (int i = 0; i < oldFrgs.size(); i++) {
                    trans1.remove(oldFrgs.get(i));
                }
            }
            trans1.commit();
        }
    }


    /**
     * Pager adapter over a list of page fragments that can be swapped. Because getItemPosition
     * returns POSITION_NONE, calling notifyDataSetChanged after setFragments makes the pager drop
     * all current pages and ask getItem for new ones instead of keeping stale fragments.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;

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

        public void setFragments(List<Fragment> f) {
            this.fragments = f;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 添加tabview
     *
     * @param type      频道
     * @param b         是否选中
     * @param position  tab位置
     */

    private void addTabView(NewsChannelResponse type, boolean b, int position) {
        // Inflates one tab and adds its title to textViewList at the same index as its page. The
        // tab is tagged with its position so onClick can select that page. Only a selected tab has
        // its underline made visible here; other tabs keep the layout's default visibility.
        RelativeLayout rlTab = null;
        rlTab = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.news_tab_main_item, null);
        TextView tabname = (TextView) rlTab.findViewById(R.id.tabname);
        tabname.setText(type.getChannelName());
        textViewList.add(tabname);
        View tablineView = rlTab.findViewById(R.id.tab_line);
        if (b) {
            tablineView.setVisibility(View.VISIBLE);
            tabname.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            tabname.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        // Tabs wrap their content, so their widths vary; this is why onPageSelected measures real
        // widths instead of using mTabItemWidth.
        mLinearLayout.addView(rlTab, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT );

        rlTab.setOnClickListener(this);
        rlTab.setTag(position);

    }


    @Override
    public void onClick(View v) {
        // View ids are looked up by name through ResUtil on each click. A tab click reads the
        // Integer tag set in addTabView and moves the pager, which fires onPageSelected when the
        // page changes.
        if (v.getId() == ResUtil.getResofR(activity).getId("tabroot")) {
            mViewPager.setCurrentItem((int) v.getTag());
        } else if (v.getId() == ResUtil.getResofR(activity).getId("btn_order")) {
            showOrderPager();
        } else if (v.getId() == ResUtil.getResofR(activity).getId("right_imageButton")) {
            publishQuestion();
        }
    }

    /**
     * With no active account the user goes to the login activity; otherwise the voice publishing
     * fragment is shown.
     */
    private void publishQuestion() {
        UserModel modle = AccountsDbAdapter.getInstance(activity).getActiveAccount();
        if (modle == null) {
            toLoginPage();
        } else {
            toVoicePublicView();
        }
    }

    private void toLoginPage() {
        Intent intent = null;
        try {
            // The login activity class is resolved at runtime from the name in PackageConstants.
            intent = new Intent(activity, Class.forName(PackageConstants.LOGIN_ACTIVITY_CLASS));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }

    /**
     * Replaces the container's content and adds the step to the back stack, so Back returns to
     * this screen; commitAllowingStateLoss lets the commit go through even after the activity
     * state has been saved.
     */
    private void toVoicePublicView() {
        T1001VoicePublicFragment mVoicePublicFragment = T1001VoicePublicFragment.getInstance();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.addToBackStack("VoiceFragment");
        fragmentTransaction.replace(ResUtil.getResofR(activity).getId("fragment_container"), mVoicePublicFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the channel editor with plain startActivity, without a request code.
     */
    private void showOrderPager() {
        Intent intentOrder = new Intent(context, NewsCoustomEditActivity.class);
        context.startActivity(intentOrder);
    }

    /**
     * Otto delivers posted String events here; only the exact completion string rebuilds the tabs,
     * and any other string is ignored.
     */
    @Subscribe
    public void changerLisenner(String chaanel) {
        if (chaanel.equals("选择完成")) {
            shuaXinData();
        }
    }

    /**
     * Only a RESULT_OK result for REQUEST_CODE (100) rebuilds the tabs; any other code or result
     * is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE:
                shuaXinData();
                break;
        }
    }

    /**
     * Rebuilds the tabs and pages from the saved selection and tries to keep the channel that was
     * first in the old list selected. It remembers that channel before the list is replaced, then
     * selects the index where the same channel id shows up again; if the id is gone, the last tab
     * is selected. Example: remembered id 7 with new ids [3, 7, 9] selects index 1, and new ids
     * [3, 9] select index 2.
     */
    private void shuaXinData() {
        // The list is null after onDestroy, and there is nothing to rebuild then.
        if (mChannelList == null) {
            return;
        }
        // 移除原有tab
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        textViewList.clear();

        // Index 0 is both the remembered channel and the old tab that onPageSelected will gray out
        // next.
        mTabOldPosition = 0;
        NewsChannelResponse type = null;
        if (mChannelList != null && mChannelList.size() > 0) {
            type = mChannelList.get(mTabOldPosition);
        }
        // The list is known to be non-null here; the method returns early while it is null.
        List<NewsChannelResponse> savedChannels = new Gson().fromJson(SpUtils.getStringToSp(context, select_key),
                new TypeToken<List<NewsChannelResponse>>() {
                }.getType());
        // Without a saved selection the current channels are kept and their tabs rebuilt.
        if (savedChannels != null) {
            mChannelList.clear();
            mChannelList.addAll(savedChannels);
        }
        boolean ischeckd=false;
        // Fallback when the remembered channel id is not found: the last tab.
        int position=mChannelList.size()-1;
        // 初始化新增频道

        for (int i = 0; i < mChannelList.size(); i++) {

            NewsChannelResponse typei = mChannelList.get(i);
            // Ids are compared ignoring case; each tab is marked selected only when its id matches
            // the remembered one.
            if (type != null&&type.getChannelId().equalsIgnoreCase(typei.getChannelId())) {
                ischeckd=true;
                position=i;
            } else {
                ischeckd=false;
            }
            addTabView(typei, ischeckd, i);
        }


        ((MyFragmentPagerAdapter) mViewPager.getAdapter()).setFragments(NewsFragment.getListFragments(mChannelList));
        // Swapping fragments on the existing adapter relies on POSITION_NONE to drop the old
        // pages; the pager then jumps to the matched tab.
        mViewPager.setCurrentItem(position);
        final int smoothposition=position;
        // The scroll is posted so that it runs after the current call has finished adding the new
        // tabs; (position - 1) * mTabItemWidth leaves one slot to the left, so position 2 with 216
        // px slots scrolls to 216.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mHorizontalScrollView.smoothScrollTo((smoothposition-1)*mTabItemWidth,0);
            }
        });
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            int scrollX=0;//选中tab左侧所有tab的总宽度
            // The offset is the sum of the widths of all tabs before this position; tab widths
            // 120, 150 and 90 give 270 for position 2.
            Integer value = widthMap.get(position);
            if (value == null) {

                for(int i=0;i<position;i++){
                    scrollX+=textViewList.get(i).getWidth();
                }
                widthMap.put(position,scrollX);
            }else{
                scrollX=value;
            }


            mHorizontalScrollView.smoothScrollTo(scrollX, 0);
            View vv = mLinearLayout.getChildAt(position).findViewById(R.id.tab_line);
            if (vv != null) {
                vv.setVisibility(View.VISIBLE);
            }
            View oldView = mLinearLayout.getChildAt(mTabOldPosition);
            // The old tab is grayed first and the new one made black second, so the tab stays
            // black when both indices are the same.
            textViewList.get(mTabOldPosition).setTextColor(ContextCompat.getColor(context, R.color.gray));
            textViewList.get(position).setTextColor(ContextCompat.getColor(context, R.color.black));
            // The old underline is hidden only when the page really changed; otherwise it is the
            // underline just shown.
            if (oldView != null && mTabOldPosition != position) {
                View tempView = oldView.findViewById(R.id.tab_line);
                if (tempView != null) {
                    tempView.setVisibility(View.INVISIBLE);
                }
            }
            mTabOldPosition = position;

            // The event carries the selected city code, the app version, the channel name and the
            // user id, which is empty when nobody is signed in.
            String cityCode = SpUtils.getStringToSp(activity, CachConstants.SELECTED_CITY_CODE);
            String userId = null;
            UserModel account = AccountsDbAdapter.getInstance(activity).getActiveAccount();
            if (account != null) {
                userId = account.getmUserid();
            } else {
                userId = "";
            }
            StatisticProxy.getInstance().onEvent(activity, "m0102",cityCode,CommonUtil.getVersion(activity), "clk_news_qu",
                    mChannelList.get(position).getChannelName(), "", userId);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    @Override
    public void onPause() {

    }


    /**
     * Configures the app-wide ImageLoader singleton: disk files named by MD5 under
     * smwy/cache_images in the app's own cache directory, weak references in memory, and
     * newest-first (LIFO) task order; each construction runs this again.
     */
    private void initImageLoader() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(activity.getApplicationContext(), "smwy/cache_images");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .memoryCache(new WeakMemoryCache())
                .discCache(new UnlimitedDiscCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        savUserSelect();
        mChannelList = null;
        NewsFragment.clearCache();
        OttoUtil.getBusInstance().unregister(this);
    }

    /**
     * 保存用户选择频道
     */
    private void savUserSelect() {
        // Serializes the shared list as it is now, including any id -1 placeholder, under
        // select_key for initViews and shuaXinData to read back.
        Gson gson_user_chond = new Gson();
        String value_user_chond = gson_user_chond.toJson(mChannelList);
        SpUtils.putValueToSp(context, select_key, value_user_chond);
    }

    /**
     * 删除adapter里fragments缓存
     */
    private void removeNewsFragments() {

        // Returns when the pager has no adapter; otherwise it removes the adapter's own page
        // fragments from the host's child manager in one committed transaction.
        if (mViewPager.getAdapter() == null)
            return;
        FragmentTransaction trans = mFragment.getChildFragmentManager().beginTransaction();
        List<Fragment> fragments = ((MyFragmentPagerAdapter) mViewPager.getAdapter()).fragments;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                trans.remove(fragment);
            }
            trans.commit();
        }
    }

    /**
     * 添加页面浏览统计埋点
     */
    private void addUmsAgent() {
        // Records a page view under m0102 with the city code, app version and user id, which stays
        // empty when nobody is signed in.
        UserModel account = AccountsDbAdapter.getInstance(activity).getActiveAccount();
        String userId = "";
        if (account != null) {
            userId = account.getmUserid();
        }
        String cityCode = SpUtils.getStringToSp(activity, CachConstants.SELECTED_CITY_CODE);
        StatisticProxy.getInstance().onPageViews(activity, "m0102",cityCode, CommonUtil.getVersion(activity), "", userId,
                "APP_我的声音_问答页", "QuestionListActivity");
    }
}
