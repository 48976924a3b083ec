/*
 * Builds a channel's main page as a fragment, choosing from the channel's tab code either a single
 * widget in web_content or a pull-to-refresh list of service groups. Layout requests go through
 * ServiceProxy, whose callbacks post messages to a main-thread Handler; the Handler restyles the
 * groups for tabs 4 and 1 and passes them to ServiceViewManager, which reports completion through
 * sendRequestDone. When the view is destroyed, its service views are written to two index-aligned
 * caches, and findView rebuilds the list from them before falling back to the network. For tab
 * codes 1 and 4 the title bar shows a weather widget, which is fed from shared preferences and
 * refreshed on pull. Subclasses supply getChannelId and may override onRequestDone.
 */
package com.zalneno.smw.template;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalneno.dc_information.ui.view.NewsListView;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.http.callback.HttpCallBack;
import com.zalneno.smw.http.model.Response;
import com.zalneno.smw.http.model.WeatherModel;
import com.zalneno.smw.http.proxy.WeatherProxy;
import com.zalneno.smw.sdk.widget.question_channel.HomeQuestionView;
import com.zalneno.smw.sdk.widget.servicemarket.GovServiceListView;
import com.zalneno.smw.sdk.widget.servicemarket.LifeServiceListView;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.SettingFragment;
import com.zalneno.smw.ui.search.fragment.SearchFragment;
import com.zalneno.smw.util.WeatherUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.weihai.sc.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses must supply getChannelId; findView is final, so the order of view setup, title setup
 * and content loading is fixed here.
 */
public abstract class AbsServiceFragment extends AbsFragment {

    /**
     * Set elsewhere to carry a keep-running value into keepRunning; onResume copies it once and
     * then clears it.
     */
    protected boolean activityResultKeepRunning;
    protected int activityResultRequestCode;

    /**
     * Message codes for mHandler; only GET_MAIN_LAYOUT_SUCESS expects a group list in msg.obj.
     */
    private static final int UPDATE_INFORMATION = 0;
    private static final int GET_MAIN_LAYOUT_SUCESS = 1;
    private static final int GET_MAIN_LAYOUT_FAIL = 2;
    private static final int REQUEST_DONE = 3;

    static final boolean CAHCE_VIEW = false;

    protected boolean keepRunning = true;

    /**
     * Shut down in onDestroy before the superclass runs.
     */
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Gson type for List<String>, used to parse both cache entries into lists.
     */
    public final static Type TYPE_LIST_STRING = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Holds a JSON list of view style ids as strings; entry i describes the same view as entry i
     * of group_data_cache.
     */
    private CacheHelper group_layouts_cache;
    /**
     * Holds a JSON list of per-view JSON strings, index-aligned with group_layouts_cache.
     */
    private CacheHelper group_data_cache;

    /*主页子界面的状态*/
    private static int ACTIVITY_STARTING = 0; // 页面正在初始化
    private static int ACTIVITY_RUNNING = 1;  // 页面现在已经完成初始化
    private static int ACTIVITY_EXITING = 2;  // 页面现在正在弹出中
    /**
     * Starts at ACTIVITY_STARTING so the first onResume after creation can tell itself apart from
     * later resumes.
     */
    private int activityState = ACTIVITY_STARTING;

    LinearLayout titleLayout;
    private UserModel activeUser;

    /**
     * Set true in findView once the caches exist, before the content is chosen.
     */
    boolean loaded;
    protected LinearLayout refresh_content;
    protected LinearLayout web_content;
    Dialog sDialog;

    /**
     * Shared by the cache encoding, the cache decoding and response parsing.
     */
    protected final Gson gson = new Gson();   // json parser;

    /**
     * Handler created without an explicit Looper, so it runs on the creating thread; network
     * callbacks and the view manager post here so that all view changes happen on that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after the fragment is detached are dropped, so views are not
            // touched without a context.
            if (getContext() == null)
                return;

            switch (msg.what) {
                case UPDATE_INFORMATION: {
                    // The message's ChannelInformation replaces the current one; the title is
                    // updated only when the title view already exists, otherwise initTitleViews
                    // reads the stored value later.
                    information = (ChannelInformation) msg.obj;
                    if (titleView != null) {
                        titleView.setTitleText(information.tabTitle);
                    } else {
                        AbsServiceFragment.this.information = information;
                    }
                    break;
                }
                case GET_MAIN_LAYOUT_SUCESS: {
                    Log.d("TAG1", "测试111");
                    // Tab code 3 ignores the list and shows the question widget instead of the
                    // scroll list.
                    if (information != null && 3 == information.tabCode) {
                        loadQuestionService();
                        mRefreshScrollView.setVisibility(View.GONE);
                        web_content.setVisibility(View.VISIBLE);
                    } else {
                        List<QueryServiceGroupResponse.GroupResponse> groupList = (List<QueryServiceGroupResponse.GroupResponse>) msg.obj;
                        // With the shown callers a success message always carries a list, possibly
                        // empty; null here only if a subclass passes null with success true.
                        if (groupList == null) { // Should not occur.
                            mRefreshScrollView.onRefreshComplete();
                            web_content.setVisibility(View.INVISIBLE);
                            dismissLoadingDialog();
                        } else {
                            // Tab 4 groups get the recommendation styling and tab 1 groups the
                            // home styling; any other tab keeps the server values unchanged.
                            if (information != null && 4 == information.tabCode) {
                                m3adapter(groupList);

                            } else if (information != null && 1 == information.tabCode) {
                                m1adapter(groupList);
                            }
                            web_content.setVisibility(View.INVISIBLE);
                            // Views are filled asynchronously; completion comes back as
                            // REQUEST_DONE through sendRequestDone, which then ends the refresh.
                            serviewManager.makeAllRequestByLayout(groupList);  // 根据layout获取view数据
                        }
                    }
                    break;
                }
                case GET_MAIN_LAYOUT_FAIL: {
                    Log.d("TAG1", "测试222");
                    // A failed request only stops the refresh spinner and the dialog and leaves
                    // any views already shown in place.
                    mRefreshScrollView.onRefreshComplete();
                    dismissLoadingDialog();
                    break;
                }
                case REQUEST_DONE: {
                    // Ends a pull-to-refresh, lets subclasses react through onRequestDone, then
                    // hides the loading dialog.
                    mRefreshScrollView.onRefreshComplete();
                    onRequestDone(serviewManager);
                    dismissLoadingDialog();
                    break;
                }
            }
        }

    };

    // 推荐界面的样式
    private void m3adapter(List<QueryServiceGroupResponse.GroupResponse> groupList) {
        // Overwrites the server-supplied style of each group in place: the first group only gets
        // slidetype 1051, and each later one gets a shown title, one row, slidetype 10 and a fixed
        // params JSON; with three groups, group 0 becomes 1051 and groups 1 and 2 become 10.
        for (int i = 0; i < groupList.size(); i++) {
            QueryServiceGroupResponse.GroupResponse groupResponse = groupList.get(i);
            if (i == 0) {
                groupResponse.slidetype = 1051;
            } else {
                groupResponse.isShowTitle = "1";
                groupResponse.showMore = "02";
                groupResponse.showType = "02";
                groupResponse.showRowNum = 1;
                groupResponse.slidetype = 10;
                groupResponse.isShowBottomMargin = "0";
                groupResponse.params = "{\"titleFontColor\": \"#000000\",\"fontSize\":\"32\",\"serverLine\":\"true\", \"serverLineStyle\":\"1\", \"serverLineVSpacing\":\"20\", \"isShowSep\":\"0\", \"gridShowIcon\":\"0\", \"serverVSpacing\":\"20\"}";
            }
        }
    }

    // 首页界面的样式
    private void m1adapter(List<QueryServiceGroupResponse.GroupResponse> groupList) {
        // Changes only groups with slidetype 1 or 10, and only their child contents; each child's
        // params string is replaced whole, not merged, and groups with null contents are skipped.
        for (int i = 0; i < groupList.size(); i++) {
            QueryServiceGroupResponse.GroupResponse groupResponse = groupList.get(i);
            if (groupResponse.slidetype == 1) {
                if (groupResponse.contents != null) {
                    for (QueryServiceGroupResponse.GroupResponse g : groupResponse.contents) {
                        g.params = "{\"fontSize\":\"15\", \"titleFontColor\":\"#666666\"}";
                    }
                }
            } else if (groupResponse.slidetype == 10) {
                if (groupResponse.contents != null) {
                    for (QueryServiceGroupResponse.GroupResponse g : groupResponse.contents) {
                        g.params = "{\"imgHeight\":40, \"imgWidth\":40}";
                    }
                }
            }
        }
    }

    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("fragmentLifecycle", "onCreateView");
        // scrollHeight is static, so this value is shared by every instance and drives the title
        // fade range in the scroll listener.
        scrollHeight = 800;
        // The layout is looked up by resource name through ResUtil rather than through R.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("fragment_abs_mainpager_main"), container, false);
        return root;
    }

    public static int scrollHeight;

    @Override
    public final void findView() {
        // Order matters: the scroll view must be found before initTitleViews sets its mode, and
        // serviewManager must exist before initTitleViews asks it to refresh unread counts.
        final View view = getView();
        ResUtil res = ResUtil.getResofR(mContext);
        titleLayout = (LinearLayout) view.findViewById(R.id.top_title);
        mRefreshScrollView = (PullToRefreshScrollView) view.findViewById(res.getId("pull_refresh_question_list"));
        refresh_content = (LinearLayout) view.findViewById(res.getId("ll_content"));
        web_content = (LinearLayout) view.findViewById(res.getId("web_content"));
        // The manager adds its views into refresh_content and takes its source from getFrom().
        serviewManager = new ServiceViewManager(this, refresh_content, getFrom());
        no_more_data_panel = view.findViewById(res.getId("no_more_data_panel"));

        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Creates titleView, which the weather and search setup below depends on.
        initTitleViews();

        if (mRefreshScrollView != null) {
            mRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

                @Override
                public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // While the user pulls, the scroll view gets a 90-pixel top margin, and the
                    // margin returns to 0 when the pull resets.
                    ViewGroup.MarginLayoutParams my = (ViewGroup.MarginLayoutParams) mRefreshScrollView.getLayoutParams();
                    if (PullToRefreshBase.State.PULL_TO_REFRESH == state) {
                        my.topMargin = 90;
                        mRefreshScrollView.setLayoutParams(my);
                    } else if (PullToRefreshBase.State.RESET == state) {
                        my.topMargin = 0;
                        mRefreshScrollView.setLayoutParams(my);
                    }
                }

            });
            mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // A refresh starts only if the network is up and the manager's previous
                    // requests are done; otherwise the spinner is stopped at once so it does not
                    // hang.
                    if (isNetwrokAvaiable() && serviewManager.isRequestDone()) {   // 当网络没有问题并且请求完成后将开始刷新
                        requestServiceLayout();
                        // Only tab 1 refreshes the weather on pull, even though tab 4 also shows
                        // the weather widget.
                        if (information != null && information.tabCode == 1) {
                            getWeatherInfo();
                        }
                    } else {  // 停止刷新
                        mRefreshScrollView.onRefreshComplete();
                    }
                }
            });
        }

        // Tabs 1 and 4 replace the title text with a weather widget on the left and a search
        // button on the right.
        if (information != null && (information.tabCode == 1
                || information.tabCode == 4)) {
            titleLayout.setVisibility(View.VISIBLE);
            clWeather = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_weather, null);
            titleView.getTopLeftPanel().addView(clWeather);

            // The cast expects the top-left panel to have assigned RelativeLayout params when the
            // view was added, since the inflated view had no parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clWeather.getLayoutParams();
            layoutParams.leftMargin = UIUtil.dip2px(mContext, 10.0F);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Shows the last stored weather at once; fresh data arrives only through
            // getWeatherInfo on refresh.
            showCacheWeatherInfo();

            titleView.getTvTitle().setVisibility(View.INVISIBLE);
            titleView.setRightButtonEnabled(true);
            titleView.getRightButton().setBackgroundResource(R.drawable.drawable_search_white);
            titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchFragment();
                }
            });

            clWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPluginActivity("http://portal.example/h5_weather");
                }
            });

            // The title bar starts fully transparent over the top of the content and fades in as
            // the page scrolls.
            setTopAlpha(0);
            mRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnScrollListener() {
                @Override
                public void onScroll(int offsetX, int vX, int newX, int newY, int oldX, int oldY, int scrollHeight, int scrollWeight, boolean clampedY) {
                    // This check uses information.type, not tabCode, so a type-4 channel keeps the
                    // title opacity it has.
                    if (information != null && 4 == information.type) {
                        return;
                    }

                    // 标题栏透明度随滚动距离渐变
                    if (newY <= 0) {
                        setTopAlpha(0);
                    } else if (newY > AbsServiceFragment.scrollHeight - titleLayout.getHeight()) {
                        setTopAlpha(255);
                    } else {
                        // Opacity grows in a straight line over scrollHeight minus the title
                        // height; with 800 and a 100-pixel title, newY 350 gives 350/700 × 255 =
                        // 127.
                        setTopAlpha((int) (((float) newY / (AbsServiceFragment.scrollHeight - titleLayout.getHeight())) * 255f));
                    }
                }
            });
        }

        // Cache keys come from getGroupLayoutKey and getGroupDataKey, so channels with different
        // keys keep separate caches.
        group_layouts_cache = new CacheHelper(mContext, getGroupLayoutKey());
        group_data_cache = new CacheHelper(mContext, getGroupDataKey());
        loaded = true;
        // Tab 3 shows the question widget and tab 2 the government service list, both in
        // web_content; every other tab uses the cached or requested service list.
        if (information != null && 3 == information.tabCode) {
            loadQuestionService();
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
        } else if (information != null && 2 == information.tabCode) {
            loadServiceList();
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
        } else {
            boolean isNetAvailable = isNetwrokAvaiable();
            String layout_content = group_layouts_cache.getValue();
            // An empty layout cache means nothing was saved: state 2 with a network request when
            // online, otherwise state 3.
            if (layout_content.length() == 0) {
                if (isNetAvailable) {
                    setState(2);
                    requestServiceLayout();
                } else {
                    setState(3);
                }
            } else {
                String data_content = group_data_cache.getValue();
                List<String> layout_cache = gson.fromJson(layout_content, TYPE_LIST_STRING);
                List<String> data_cache = gson.fromJson(data_content, TYPE_LIST_STRING);
                Log.d(getClass().getSimpleName(), "Layout Caches: " + layout_content);
                Log.d(getClass().getSimpleName(), "Data Caches: " + data_content);
                // The list is created without a size, since data_cache may still be null before
                // the check below.
                List<ServiceViewStyle> views = new ArrayList<ServiceViewStyle>();

                // The cache is used only when both lists parse, the data list is not empty and
                // both have the same length; for example, 5 style ids with 4 data entries are
                // thrown away and fetched again.
                if (layout_cache == null || data_cache == null || data_cache.size() == 0 || layout_cache.size() != data_cache.size()) { // 缓存情况有问题
                    Log.e(getClass().getSimpleName(), "Bad cache data!");
                    if (isNetAvailable) {
                        setState(2);
                        requestServiceLayout();
                    } else {
                        setState(3);
                    }
                    // Returning here skips the cache rebuild and onRequestDone; the network result
                    // arrives through the Handler instead.
                    return;
                } else {
                    for (int i = 0; i < layout_cache.size(); i++) {
                        String str = layout_cache.get(i);
                        // Integer.parseInt throws NumberFormatException on a non-numeric id; ids
                        // with no known view class are skipped.
                        Class<?> cls = ServiceViewManager.getViewTypeClasses(Integer.parseInt(str));
                        if (cls != null) {
                            ServiceViewStyle com = null;
                            try {
                                // Data that fails to parse is skipped, so the rebuilt list can be
                                // shorter than the cache.
                                com = (ServiceViewStyle) gson.fromJson(data_cache.get(i), cls);
                            } catch (JsonSyntaxException e) {
                            }
                            if (com != null) {
                                views.add(com);
                            }
                        }
                    }
                }

                // Restoring from cache needs no round trip, so onRequestDone is called directly
                // and the state becomes 1.
                serviewManager.createViewByCache(views);
                onRequestDone(serviewManager);
                setState(1);
            }

        }
    }

    /**
     * Maps 0–255 to a view alpha of 0–1; only alpha at or below 5 hides the bar, every other value
     * keeps it visible.
     */
    public void setTopAlpha(int alpha) {
        if (titleLayout != null) {
            titleLayout.setAlpha(alpha / 255f);
            if (alpha >= 240) {
                titleLayout.setVisibility(View.VISIBLE);
            } else if (alpha <= 5) {
                titleLayout.setVisibility(View.INVISIBLE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * showNavigation controls both whether the title bar shows and whether pull-to-refresh is on;
     * with no information the title view is created but left as it is.
     */
    private void initTitleViews() {
        titleView = new TitleView(getView());

        if (information != null) {
            boolean showNavigation = information.showNavigation;
            titleView.setVisibility(showNavigation ? View.VISIBLE : View.GONE);
            if (showNavigation) {
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            titleView.setTitleText(information.tabTitle);
            if (information.showLeftButton) {
                // The left button becomes a back button that pops this fragment when
                // showLeftButton is set.
                titleView.getLeftButton().setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back_selector"));
                titleView.getLeftButton().setVisibility(View.VISIBLE);
                titleView.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popBack();
                    }
                });
            } else {
                titleView.getLeftButton().setVisibility(View.GONE);
            }
        }
        // Runs even when information is null, so unread counts are refreshed on every title setup.
        refreshNoticeUnreadCount();
    }

    /****
     * 通知更新导航栏文字
     **/
    @Override
    public void update(ChannelInformation info) {
        // Once attached, the change goes through the Handler so the title is updated on the
        // Handler's thread; before that it is only stored for findView to read.
        if (getActivity() != null) {
            mHandler.obtainMessage(UPDATE_INFORMATION, info).sendToTarget();
        } else {
            this.information = info;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright2")) {
            // 此按钮不作处理
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright3")) { // 进入评论页
            // The evaluation page opens only if the channel has a non-empty evaluation URL, and
            // only for a user with an active account; otherwise the login screen opens.
            if (information == null || information.evaluationUrl == null || information.evaluationUrl.isEmpty()) {
                return;
            }
            AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(mContext);
            UserModel userModel = accountsDbAdapter.getActiveAccount();
            if (userModel == null) {
                toLoginActivity();
            } else {
                toPluginActivity(information.evaluationUrl);
            }
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright4") || v.getId() == ResUtil.getResofR(mContext).getId("start_search_panel")) {
            toSearchFragment();
        }
    }

    @Override
    public void toSearchFragment() {
        // Replaces the content of fragment_container and adds the change to the back stack, so
        // Back returns here; commitAllowingStateLoss lets the commit go through after state is
        // saved, at the cost of losing it on restore.
        SearchFragment comprehensiveSearchFilter = new SearchFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("SearchFragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), comprehensiveSearchFilter);
        transaction.commitAllowingStateLoss();
    }

    private void toSettingFragment() {
        // Same back-stack replacement pattern as toSearchFragment, for the settings screen.
        SettingFragment settingFragment = new SettingFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("SettingFragment");
        fragmentTransaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), settingFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void toMessageFragment(){

    }
    /**
     * Opens the given URL in WebViewActivity through the "url" extra; does nothing once the
     * context is gone.
     */
    public void toPluginActivity(String url) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    private void toLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void setListener() {

    }

    /**
     * failIcon is a drawable resource name used for the loading, empty-URI and failure images; the
     * image is cached in memory and on disk and decoded as RGB_565, two bytes per pixel instead of
     * four.
     */
    public void showTopIcon(ImageView img, String finalUrl, String failIcon) {
        if (mContext != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable(failIcon)).showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable(failIcon))
                    .showImageOnFail(ResUtil.getResofR(mContext).getDrawable(failIcon)).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The final URL is the city image base, then "get", then finalUrl, with no separator
            // added.
            String url = CityConfig.getCityImagelUrl() + "get" + finalUrl;
            ImageLoader.getInstance().displayImage(url, img, options);
        }
    }

    private void refreshAllRequest() {
        // Chooses by information.type rather than tabCode: type 3 also hides the title bar, type 4
        // shows the discover list, and others request the layout again.
        if (information != null && 3 == information.type) {
            loadQuestionService();
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
            titleView.setTitlebarVisible(View.GONE);
        } else if (information != null && 4 == information.type) {
            loadDiscover();
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
        } else {
            setState(2);
            requestServiceLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the manager's current views so the next findView can rebuild them offline; for two
        // views with styles 10 and 1 the layout cache holds ["10","1"] and the data cache the two
        // matching JSON strings.
        List<ServiceViewStyle> views = serviewManager.getViewData();

        List<String> layout_cache = new ArrayList<String>(views.size());
        List<String> data_cache = new ArrayList<String>(views.size());

        for (ServiceViewStyle view : views) {
            layout_cache.add(Integer.toString(view.getServiceViewStyle()));
            data_cache.add(gson.toJson(view));
        }

        // save() is what makes each value persist; setValue alone only updates the helper.
        group_layouts_cache.setValue(gson.toJson(layout_cache));
        group_layouts_cache.save();
        group_data_cache.setValue(gson.toJson(data_cache));
        group_data_cache.save();

        if (activityState == ACTIVITY_EXITING) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after creation only marks the page as running, skipping focus and
        // keep-running handling.
        if (activityState == ACTIVITY_STARTING) {
            activityState = ACTIVITY_RUNNING;
            return;
        }

        // Moves focus back to the window's decor view on every later resume.
        getActivity().getWindow().getDecorView().requestFocus();

        if (!keepRunning || activityResultKeepRunning) {
            // A pending value from an activity result is copied into keepRunning once and then
            // reset, so it affects only one resume.
            if (activityResultKeepRunning) {
                keepRunning = activityResultKeepRunning;
                activityResultKeepRunning = false;
            }
        }
    }

    @Override
    public void refreshNoticeUnreadCount() {
        // Skipped before findView has created the manager.
        if (serviewManager != null) {
            serviewManager.refreshNoticeUnreadCount();
        }
    }

    @Override
    public void refreshUnreadCount() {
        super.refreshUnreadCount();
        if (titleView != null) {
            // The left button shows a red dot while any thread has unread items.
            int threadUnreadCount = AccountsDbAdapter.getInstance(getContext()).getThreadUnreadCount();
            if (threadUnreadCount > 0) {
                titleView.getLeftButton().setShowRedBall(true);
            } else {
                titleView.getLeftButton().setShowRedBall(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the widgets already created, since each is built on first
        // use.
        if (govServiceListView != null) {
            govServiceListView.onActivityResult(requestCode, resultCode, data);
        }
        if (homeQuestionView != null) {
            homeQuestionView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void sendRequestDone() {
        // May be called from the manager's request callbacks; the message moves the completion
        // work onto the Handler's thread.
        mHandler.sendEmptyMessage(REQUEST_DONE);
    }

    /**
     * Default does nothing; it runs both after a network load and after a rebuild from cache.
     */
    protected void onRequestDone(AbsViewManager serviewManager) {
    }

    /******************************
     * 网络数据请求模块
     */
    private List<QueryServiceGroupResponse.GroupResponse> parseServiceData(String response) {
        // Never returns null: a missing response or body gives an empty list; malformed JSON
        // throws JsonSyntaxException, which is not caught here.
        QueryServiceGroupResponse groupResponse = gson.fromJson(response, QueryServiceGroupResponse.class);
        if (groupResponse != null && groupResponse.body != null) {
            return groupResponse.body;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * success picks GET_MAIN_LAYOUT_SUCESS, which carries the list, or GET_MAIN_LAYOUT_FAIL.
     */
    protected final void sendServiceLayout(List<QueryServiceGroupResponse.GroupResponse> l, boolean sucess) {
        mHandler.obtainMessage(sucess ? GET_MAIN_LAYOUT_SUCESS : GET_MAIN_LAYOUT_FAIL, l).sendToTarget();
    }

    /**
     * Sent as the channel id in every layout request.
     */
    public abstract String getChannelId();

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves all key events to the caller.
        return false;
    }

    @Override
    public void onDestroy() {
        // shutdown() lets queued tasks finish but accepts no new ones.
        if (threadPool != null) {
            threadPool.shutdown();
        }

        super.onDestroy();
    }

    private HomeQuestionView homeQuestionView;
    private GovServiceListView govServiceListView;
    private LifeServiceListView lifeServiceListView;

    private NewsListView homeNewListView;

    private void loadQuestionService() {
        // Each widget is created once and added to web_content; later calls only hide the loading
        // dialog, so the widget is not added twice.
        if (homeQuestionView == null) {
            homeQuestionView = new HomeQuestionView(this, information);
            web_content.addView(homeQuestionView.getView());
        }
        dismissLoadingDialog();
    }

    private void loadDiscover(){
        if (lifeServiceListView == null) {
            lifeServiceListView = new LifeServiceListView(getActivity(),this ,information);
            web_content.addView(lifeServiceListView.getView());
        }
        dismissLoadingDialog();
    }

    protected String launchUrl;

    public void clearCacheView() {
        if (serviewManager != null) {
            serviewManager.clearCacheView();
        }
    }

    @Override
    public void requestServiceLayout() {
        // Gathers the channel, the selected city code from preferences, the device id and the
        // stored access value for the service list request.
        String channel_id = getChannelId();
        String region_id = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
        String device_id = CommonUtil.getDeviceID(getActivity());
        String ticket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET); // 用户主客观唯一标识(票证)
        ServiceProxy.getInstance(getActivity()).getServiceList(ticket, channel_id, region_id, device_id, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String response) {  // 数据成功从网络请求
                // Callbacks that arrive after the fragment is detached are dropped.
                if (getContext() == null)
                    return;
                // A null response still counts as success with no groups, so the Handler runs its
                // normal layout path and clears the loading state.
                if (response != null) {
                    handleServiceList(response, true);
                } else {
                    List<QueryServiceGroupResponse.GroupResponse> list = Collections.emptyList();
                    sendServiceLayout(list, true);
                }
            }

            @Override
            public void onFailed(int code) {
                if (getContext() == null)
                    return;
                sendServiceLayout(null, false);
            }
        });
    }

    /**
     * A non-empty list puts the raw response in the layout cache helper without saving it;
     * onDestroyView later overwrites that value before it saves.
     */
    private void handleServiceList(String response, boolean isRealTime) {
        List<QueryServiceGroupResponse.GroupResponse> l = parseServiceData(response);
        if (l.size() > 0) {
            if (isRealTime) {
                group_layouts_cache.setValue(response);
            }
            sendServiceLayout(l, true);
        } else {
            // An empty parse result is still sent as success, so the page shows no groups instead
            // of a failure.
            sendServiceLayout(Collections.<QueryServiceGroupResponse.GroupResponse>emptyList(), true);
        }
    }

    private void loadServiceList() {
        if (govServiceListView == null) {
            govServiceListView = new GovServiceListView(getActivity(), this, information);
            web_content.addView(govServiceListView.getView());
        }
        dismissLoadingDialog();
    }

    ConstraintLayout clWeather;

    /**
     * Reads the JSON stored by getWeatherInfo; a missing value, or one that parses to null, leaves
     * the widget unchanged.
     */
    private void showCacheWeatherInfo() {
        String weatherInfo = SpUtils.getStringToSp(mContext, "WEATHER_INFO_KEY");
        if (TextUtils.isEmpty(weatherInfo))
            return;
        WeatherModel weatherModel = new Gson().fromJson(weatherInfo, WeatherModel.class);
        if (weatherModel == null)
            return;
        showWeatherInfo(weatherModel);
    }

    /**
     * Needs clWeather, which findView creates only for tab codes 1 and 4; the icon code is turned
     * into a drawable by WeatherUtil, and the temperature is put into the weatherTempFormat
     * string.
     */
    public void showWeatherInfo(WeatherModel weather) {
        final int sourceId = WeatherUtil.getWeatherIcon(weather.getWeatherIcon());
        ImageView ivWeather = (ImageView) clWeather.findViewById(R.id.ivWeather);
        TextView tvTemperature = (TextView) clWeather.findViewById(R.id.tvTemperature);
        ivWeather.setImageResource(sourceId);
        tvTemperature.setText(String.format(mContext.getString(R.string.weatherTempFormat), weather.getTemperature()));
    }

    private void getWeatherInfo() {
        // A successful response is stored under the same key that showCacheWeatherInfo reads, and
        // then shown; failures are ignored, so the last stored weather stays on screen.
        WeatherProxy.getInstance(mContext).getWeatherInfo(CityConfig.getCityCode(), new HttpCallBack<Response<WeatherModel>>() {
            @Override
            public void onSuccess(Response<WeatherModel> model) {
                if (model.body != null) {
                    SpUtils.putValueToSp(mContext, "WEATHER_INFO_KEY", new Gson().toJson(model.body));
                    showWeatherInfo(model.body);
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {

            }
        });
    }
}
