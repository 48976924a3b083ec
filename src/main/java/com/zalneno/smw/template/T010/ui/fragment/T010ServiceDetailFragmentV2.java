/*
 * Shows a channel's service page: the first service group is a banner and the other groups are
 * tabs, with each group's content laid out in a pull-to-refresh scroll view. findView binds the
 * views and listeners, creates the two caches and, when the network is up, calls
 * requestServiceLayout. The network callbacks post their results to mHandler, which fills the
 * banner and tabs and then lets ServiceViewManager build and load the group views. When that
 * loading reports done, the handler ends the refresh and can scroll to a named section. Touch
 * scrolling keeps the selected tab in step with the section at the top, and onDestroyView writes
 * every built view's style and data into the caches.
 */
package com.zalneno.smw.template.T010.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalneno.dfh_sdk.template.T001.ui.view.T001View;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.http.callback.HttpCallBack;
import com.zalneno.smw.http.model.Response;
import com.zalneno.smw.http.model.WeatherModel;
import com.zalneno.smw.http.proxy.WeatherProxy;
import com.zalneno.smw.sdk.widget.question_channel.HomeQuestionView;
import com.zalneno.smw.sdk.widget.servicemarket.GovServiceListView;
import com.zalneno.smw.sdk.widget.servicemarket.LifeServiceListView;
import com.zalneno.smw.template.ServiceViewManager;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.SettingFragment;
import com.zalneno.smw.template.T1005.view.T1005View;
import com.zalneno.smw.template.T1051.view.T1051View;
import com.zalneno.smw.ui.search.fragment.SearchFragment;
import com.zalneno.smw.util.WeatherUtil;
import com.google.gson.Gson;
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

public class T010ServiceDetailFragmentV2 extends AbsFragment {

    /**
     * Message codes for mHandler: UPDATE_INFORMATION comes from update, the two layout codes come
     * from sendServiceLayout, and REQUEST_DONE comes from sendRequestDone.
     */
    private static final int UPDATE_INFORMATION = 0;
    private static final int GET_MAIN_LAYOUT_SUCESS = 1;
    private static final int GET_MAIN_LAYOUT_FAIL = 2;
    private static final int REQUEST_DONE = 3;
    /**
     * Shared by all instances and set back to 800 every time onCreateView inflates the layout.
     */
    public static int scrollHeight;
    /**
     * Gson type for a JSON array of strings, the same shape onDestroyView writes to both caches.
     */
    public static final Type TYPE_LIST_STRING = new TypeToken<List<String>>() {
    }.getType();

    /**
     * Lifecycle marker used by onResume: the first resume moves STARTING to RUNNING, and any later
     * resume takes the other branch.
     */
    private static int ACTIVITY_STARTING = 0;
    private static int ACTIVITY_RUNNING = 1;
    private static int ACTIVITY_EXITING = 2;

    boolean loaded;
    static final boolean CAHCE_VIEW = false;

    private static T010ServiceDetailFragmentV2 instance = null;

    /**
     * Creates the fragment lazily on the first call and returns that same object on every later
     * call.
     */
    public static T010ServiceDetailFragmentV2 getInstance() {
        if (instance == null) {
            instance = new T010ServiceDetailFragmentV2();
        }
        return instance;
    }

    /**
     * Reads the default display's width in pixels through mContext, so it needs the fragment to
     * have a context; both fill calls pass this width to the banner and the tabs.
     */
    public int getScreenWidth() {
        final WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    /**
     * 填充轮播图和tab
     */
    private void fillBannerAndTabs(final List<GroupResponse> results) {
        if (results != null && results.size() > 1) {
            for (int i = 0; i < results.size(); i++) {
                GroupResponse bean = results.get(i);
                if (i == 0) {
                    bean.slidetype = 1051;
                } else {
                    bean.isShowTitle = "1";
                    bean.showType = "02";
                    bean.showRowNum = 5;
                    bean.slidetype = 1;
                    bean.showColumnNum = 4;
                    bean.isShowBottomMargin = "0";
                    // Style settings are passed as a JSON string in params, not as fields.
                    bean.params = "{\"titleFontColor\": \"#000000\",\"fontSize\":\"30\"," +
                            "\"serverLine\":\"true\", \"serverLineStyle\":\"1\", " +
                            "\"serverLineVSpacing\":\"20\", \"isShowSep\":\"0\", \"gridShowIcon\":\"0\", \"serverVSpacing\":\"20\"}";
                    if (bean.contents != null) {
                        for (GroupResponse sub : bean.contents) {
                            sub.params = "{\"titleFontColor\": \"#666666\",\"fontSize\":\"15\", \"doubleLine\":\"true\"}";
                        }
                    }
                }
            }
            GroupResponse banner = results.get(0);
            bannerView.fillData(banner, getScreenWidth());
            results.remove(0);
            tabView.fillData(results, getScreenWidth());
        }
    }

    private UserModel activeUser;

    protected boolean activityResultKeepRunning;

    protected LinearLayout refresh_content;
    protected LinearLayout web_content;
    Dialog sDialog;
    private NewsListView homeNewListView;
    private HomeQuestionView homeQuestionView;

    private GovServiceListView govServiceListView;
    private LifeServiceListView lifeServiceListView;

    protected int activityResultRequestCode;

    private T1051View bannerView;
    private T1005View tabView;

    protected String launchUrl;

    protected boolean keepRunning = true;
    View root;

    /**
     * Shut down in onDestroy.
     */
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    private int activityState = ACTIVITY_STARTING;

    /**
     * One Gson instance, used for parsing the service response and for serializing the cache
     * contents.
     */
    protected final Gson gson = new Gson();

    /**
     * Both are created in findView under the keys from getGroupLayoutKey and getGroupDataKey, and
     * both are saved in onDestroyView.
     */
    private CacheHelper group_layouts_cache, group_data_cache;

    @Override
    protected String getCacheKey() {
        return "_LIFE_KEY_";
    }

    /**
     * Channel "3" is both the id sent with the service request and the id given to the banner and
     * tab views in findView.
     */
    public String getChannelId() {
        return "3";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("fragmentLifecycle", "onCreateView");
        scrollHeight = 800;
        // The layout is looked up by resource name through ResUtil, not through the generated R
        // class.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("t001_more_service_fragment_v2"), container, false);
        return root;
    }

    @Override
    public final void findView() {
        // Uses getView(), so this needs the view returned by onCreateView to exist. It also
        // creates the caches that handleServiceList and onDestroyView write to.
        View mainView = this.getView();
        ResUtil res = ResUtil.getResofR(mContext);

        // The banner and tab views bind to views inside the root view; the tabs also get this
        // fragment and, below, the scroll view, so a tab tap can move the page.
        bannerView = new T1051View(mainView, "3");
        tabView = new T1005View(mainView, "3");
        tabView.setParentFragment(this);

        titleLayout = (LinearLayout) mainView.findViewById(R.id.top_title);

        rtnTitle = (TextView) mainView.findViewById(R.id.rtn_title);
        rtnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
        mRefreshScrollView = (PullToRefreshScrollView) mainView.findViewById(res.getId("pull_refresh_question_list"));
        tabView.setScrollView(mRefreshScrollView);
        refresh_content = (LinearLayout) mainView.findViewById(res.getId("ll_content"));
        web_content = (LinearLayout) mainView.findViewById(res.getId("web_content"));
        // The manager adds the built service views into refresh_content, the container whose
        // children the scroll listener walks through.
        serviewManager = new ServiceViewManager(this, refresh_content, getFrom());
        no_more_data_panel = mainView.findViewById(res.getId("no_more_data_panel"));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        initTitleViews();

        if (mRefreshScrollView != null) {

            mRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // While a pull is in progress the scroll view is pushed down by a 90-pixel top
                    // margin, and the margin goes back to 0 on RESET.
                    ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) mRefreshScrollView.getLayoutParams();
                    if (PullToRefreshBase.State.PULL_TO_REFRESH == state) {
                        mLayoutParams.topMargin = 90;
                        mRefreshScrollView.setLayoutParams(mLayoutParams);
                    } else if (PullToRefreshBase.State.RESET == state) {
                        mLayoutParams.topMargin = 0;
                        mRefreshScrollView.setLayoutParams(mLayoutParams);
                    }
                }
            });

            mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // A refresh runs only with a network and when the previous batch of group
                    // requests has finished; otherwise the refresh is completed at once so the
                    // pull indicator does not stay visible.
                    if (isNetwrokAvaiable() && serviewManager.isRequestDone()) {
                        requestServiceLayout();
                        // 获取天气信息
                        if (information != null && information.tabCode == 1) {
                            getWeatherInfo();
                        }
                    } else {
                        mRefreshScrollView.onRefreshComplete();
                    }
                }
            });
        }

       mRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt, int deltaX, int deltaY, int scrollRangeX, int scrollRangeY, boolean isTouchEvent) {
                // Only touch-driven scrolls are handled, so the smoothScrollTo done for
                // REQUEST_DONE does not override the tab chosen there. The selected tab is the
                // first child whose bottom is at or below the old scroll y. For example, with
                // bottoms 300, 700 and 1200 and oldt 500, index is 1; if no child matches, index
                // stays 0. This is skipped when information.type is 4.
                if (isTouchEvent) {
                    boolean isTabAtTop = information != null && 4 == information.type;
                    int index = 0;
                    if (!isTabAtTop) {
                        for (int i = 0; i < refresh_content.getChildCount(); i++) {
                            View view = refresh_content.getChildAt(i);
                            if (view.getBottom() >= oldt) {
                                index = i;
                                break;
                            }
                        }
                        tabView.getActiveView().tabSelect(index, false);
                    }
                }
            }
        });
        // The caches must exist before requestServiceLayout runs, because handleServiceList writes
        // to group_layouts_cache.
        group_layouts_cache = new CacheHelper(mContext, getGroupLayoutKey());
        group_data_cache = new CacheHelper(mContext, getGroupDataKey());
        loaded = true;
        boolean network = isNetwrokAvaiable();
        String cache = group_layouts_cache.getValue();
        // With a network, state 2 is set and the layout is requested; without one, state 3 is set
        // and nothing is requested.
        if (network) {
            setState(2);
            requestServiceLayout();
        } else {
            setState(3);
        }
    }

    /**
     * alpha is on a 0–255 scale and is mapped to 0–1; for example, 128 gives about 0.50. At 5 or
     * below the bar is also made INVISIBLE, and above that it is VISIBLE.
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

    @Override
    protected String getFrom() {
        return null;
    }

    @Override
    protected void setListener() {
    }

    /**
     * Opens the URL in WebViewActivity through the "url" extra, and does nothing when there is no
     * context.
     */
    public void toPluginActivity(String url) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    ConstraintLayout clWeather; // 天气

    /**
     * The showNavigation flag controls both the title bar and pull-to-refresh: when it is on, the
     * title shows and pulling from the top is allowed; when it is off, the title is GONE and
     * pulling is DISABLED. With no information, neither is changed. The unread count is refreshed
     * at the end in every case.
     */
    private void initTitleViews() {
        titleView = new TitleView(getView());
        if (information != null) {
            boolean isNavigation = information.showNavigation;
            titleView.setVisibility(isNavigation ? View.VISIBLE : View.GONE);
            if (isNavigation) {
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            titleView.setTitleText(information.tabTitle);
            if (information.showLeftButton) {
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
        refreshNoticeUnreadCount();
    }

    LinearLayout titleLayout;
    TextView rtnTitle;

    @Override
    public void update(ChannelInformation info) {
        if (getActivity() != null) {
            mHandler.obtainMessage(UPDATE_INFORMATION, info).sendToTarget();
        } else {
            information = info;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResUtil.getResofR(mContext).getId("btn_topright2")) {

        } else if (view.getId() == ResUtil.getResofR(mContext).getId("btn_topright3")) {
            // The evaluation page opens only for a non-empty evaluationUrl, and only when there is
            // an active account; otherwise the login screen opens instead.
            if (information != null && information.evaluationUrl != null && !information.evaluationUrl.isEmpty()) {
                if (AccountsDbAdapter.getInstance(mContext).getActiveAccount() == null) {
                    toLoginActivity();
                } else {
                    toPluginActivity(information.evaluationUrl);
                }
            }
        } else if (view.getId() == ResUtil.getResofR(mContext).getId("btn_topright4")) {
            toSearchFragment();
        } else if (view.getId() == ResUtil.getResofR(mContext).getId("start_search_panel")) {
            toSearchFragment();
        }
    }

    private void toLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The default drawable is shown while loading, for an empty URI and on failure. The address is
     * the city image base, then "get", then url. RGB_565 uses 2 bytes per pixel instead of 4, at
     * the cost of transparency.
     */
    public void showTopIcon(ImageView icon, String url, String defaultIcon) {
        if (mContext == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable(defaultIcon))
                .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable(defaultIcon))
                .showImageOnFail(ResUtil.getResofR(mContext).getDrawable(defaultIcon))
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        String targetUrl = CityConfig.getCityImagelUrl() + "get" + url;
        ImageLoader.getInstance().displayImage(targetUrl, icon, options);
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    private void refreshAllRequest() {
        setState(2);
        requestServiceLayout();
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        List<ServiceViewStyle> serviewDatas = serviewManager.getViewData();
        List<String> serviewLayouts = new ArrayList<String>(serviewDatas.size());
        List<String> serviewDatasSave = new ArrayList<String>(serviewDatas.size());

        for (ServiceViewStyle s : serviewDatas) {
            serviewLayouts.add(Integer.toString(s.getServiceViewStyle()));
            serviewDatasSave.add(gson.toJson(s));
        }
        String json = gson.toJson(serviewLayouts);
        group_layouts_cache.setValue(json);
        group_layouts_cache.save();
        json = gson.toJson(serviewDatasSave);
        group_data_cache.setValue(json);
        group_data_cache.save();
        if (activityState == ACTIVITY_EXITING) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activityState == ACTIVITY_STARTING) {
            activityState = ACTIVITY_RUNNING;
        } else {
            getActivity().getWindow().getDecorView().requestFocus();
            if (!keepRunning || activityResultKeepRunning) {
                keepRunning = activityResultKeepRunning;
                activityResultKeepRunning = false;
            }
        }
    }

    @Override
    public void refreshNoticeUnreadCount() {
        if (serviewManager != null) {
            serviewManager.refreshNoticeUnreadCount();
        }
    }

    @Override
    public void refreshUnreadCount() {
        super.refreshUnreadCount();
        if (titleView != null) {
            // The left button shows a red dot only when the account store reports more than zero
            // unread threads.
            if (AccountsDbAdapter.getInstance(getContext()).getThreadUnreadCount() > 0) {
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
    }

    @Override
    public void sendRequestDone() {
        mHandler.sendEmptyMessage(REQUEST_DONE);
    }

    /**
     * 解析服务中心返回的具体TAB列表
     */
    private List<GroupResponse> parseServiceData(String jsonStr) {
        QueryServiceGroupResponse response = gson.fromJson(jsonStr, QueryServiceGroupResponse.class);
        if (response != null && response.body != null) {
            return response.body;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The success flag only picks the message code; the list, which can be null on failure, goes
     * along as msg.obj.
     */
    protected final void sendServiceLayout(List<GroupResponse> serviceGroups, boolean success) {
        mHandler.obtainMessage(success ? GET_MAIN_LAYOUT_SUCESS : GET_MAIN_LAYOUT_FAIL, serviceGroups).sendToTarget();
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has lost its context are dropped, so no view
            // is touched once it is detached.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_INFORMATION:
                    break;
                case GET_MAIN_LAYOUT_SUCESS:
                    List<GroupResponse> data = (List<GroupResponse>) msg.obj;
                    if (null == data) {
                        mRefreshScrollView.onRefreshComplete();
                        web_content.setVisibility(View.INVISIBLE);
                        dismissLoadingDialog();
                    } else {
                        // fillBannerAndTabs removes the banner group from data, so the manager
                        // builds views only for the tab groups.
                        fillBannerAndTabs(data);
                        web_content.setVisibility(View.INVISIBLE);
                        serviewManager.makeAllRequestByLayout(data);
                    }
                    break;
                case GET_MAIN_LAYOUT_FAIL:
                    mRefreshScrollView.onRefreshComplete();
                    dismissLoadingDialog();
                    break;
                case REQUEST_DONE:
                    mRefreshScrollView.onRefreshComplete();
                    dismissLoadingDialog();
                    // 点击垂直tab 加载数据完成后 滑到制定位置
                    String jumpTitle = getJumpParams();
                    if (!StringUtil.isEmpty(jumpTitle)) {
                        try {
                            int y = 0;
                            int index = 0;
                            for (ServiceView s : serviewManager.getServiceViews()) {   //数组
                                if (s instanceof T001View && jumpTitle.equals(((T001View) s).getTitle())) {
                                    y = s.getView().getTop();
                                    break;
                                }
                                index++;
                            }
                            ScrollView scrollView = mRefreshScrollView.getRefreshableView();
                            scrollView.smoothScrollTo(0, y);
                            tabView.getActiveView().tabSelect(index, false);
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // The pool is shut down before super.onDestroy, which lets tasks already submitted finish
        // but refuses new ones.
        if (threadPool != null) {
            threadPool.shutdown();
        }
        super.onDestroy();
    }

    public void clearCacheView() {
        if (serviewManager != null) {
            serviewManager.clearCacheView();
        }
    }

    @Override
    public void requestServiceLayout() {
        String channelId = getChannelId();
        String cityCode = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
        String imei = CommonUtil.getDeviceID(getActivity());
        String token = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        ServiceProxy.getInstance(getActivity()).getServiceList(token, channelId, cityCode, imei, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String res) {
                if (getContext() == null) {
                    return;
                }
                if (res != null) {
                    handleServiceList(res, true);
                } else {
                    sendServiceLayout(Collections.<GroupResponse>emptyList(), true);
                }
            }

            @Override
            public void onFailed(int code) {
                if (getContext() == null) {
                    return;
                }
                sendServiceLayout(null, false);
            }
        });
    }

    /**
     * The groups are serialized before the handler runs fillBannerAndTabs, so the JSON put in the
     * cache still holds the banner and the server's own styles. The cache is set only for a
     * non-empty result with shouldCache true, and an empty result is still reported as a
     * successful empty list.
     */
    private void handleServiceList(String res, boolean shouldCache) {
        List<GroupResponse> serviceGroups = parseServiceData(res);
        String json = gson.toJson(serviceGroups);
        if (serviceGroups.size() > 0) {
            if (shouldCache) {
                group_layouts_cache.setValue(json);
            }
            sendServiceLayout(serviceGroups, true);
        } else {
            sendServiceLayout(Collections.<GroupResponse>emptyList(), true);
        }
    }

    /**
     * Reads the weather JSON that getWeatherInfo stored under WEATHER_INFO_KEY, and returns
     * quietly when it is empty or does not parse.
     */
    private void showCacheWeatherInfo() {
        String weatherInfo = SpUtils.getStringToSp(mContext, "WEATHER_INFO_KEY");
        if (TextUtils.isEmpty(weatherInfo)) {
            return;
        }
        Gson gson = new Gson();
        WeatherModel bean = gson.fromJson(weatherInfo, WeatherModel.class);
        if (bean == null) {
            return;
        }
        showWeatherInfo(bean);
    }

    public void showWeatherInfo(WeatherModel weatherInfo) {
        // clWeather is never assigned in this class; until it is set from elsewhere no weather is
        // shown.
        if (clWeather == null) {
            return;
        }
        // The server's weather code is turned into a drawable by WeatherUtil, and the temperature
        // is placed into the weatherTempFormat string resource.
        int resId2 = WeatherUtil.getWeatherIcon(weatherInfo.getWeatherIcon());
        ImageView iconView = (ImageView) clWeather.findViewById(R.id.ivWeather);
        TextView tvTemperature = (TextView) clWeather.findViewById(R.id.tvTemperature);
        iconView.setImageResource(resId2);
        tvTemperature.setText(String.format(mContext.getString(R.string.weatherTempFormat), weatherInfo.getTemperature()));
    }

    private void getWeatherInfo() {
        // Uses the city code from CityConfig, not the selected code from preferences that the
        // service request uses. A body is saved for showCacheWeatherInfo before it is shown;
        // failures and empty bodies change nothing.
        WeatherProxy.getInstance(mContext).getWeatherInfo(CityConfig.getCityCode(), new HttpCallBack<Response<WeatherModel>>() {
            @Override
            public void onSuccess(Response<WeatherModel> response) {
                if (response.body != null) {

                    SpUtils.putValueToSp(mContext, "WEATHER_INFO_KEY", new Gson().toJson(response.body));
                    showWeatherInfo(response.body);
                }
            }

            @Override
            public void onFailed(String code, String reason) {

            }
        });
    }

    public AbsViewManager getServiewManager() {
        return this.serviewManager;
    }

    public LinearLayout getRefresh_content() {
        return this.refresh_content;
    }


    /**
     * 跳到搜索Fragment
     */
    @Override
    public void toSearchFragment() {
        SearchFragment fragment = new SearchFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("SearchFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Uses the same replace-and-back-stack steps as toSearchFragment, with SettingFragment.
     */
    private void toSettingFragment() {
        SettingFragment fragment = new SettingFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("SettingFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        ft.commitAllowingStateLoss();
    }

    private void toMessageFragment() {
    }
}
