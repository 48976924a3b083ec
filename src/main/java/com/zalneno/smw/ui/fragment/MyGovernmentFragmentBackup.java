/*
 * Builds a page with an ad carousel and a list of service groups inside a pull-to-refresh scroll
 * view. During view setup it shows any cached JSON at once and then, if the network is up,
 * requests both lists again. Responses are parsed, written back to their cache and posted as
 * messages to mHandler, which updates the views on its looper. isAdResponseOk and
 * isServiceResponseOk are cleared when a request starts and set by that request's success or
 * failure message; the loading animation stops and the refresh gesture completes only once both
 * are set. Service group views are reused across refreshes by matching tags or slide type.
 */
package com.zalneno.smw.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.RecommADListResponse;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.service.module.CarouselView;
import com.zalneno.smw.service.module.ServiceDetailGroupView;
import com.zalneno.smw.service.module.ServiceGridView;
import com.zalneno.smw.service.module.ServiceHorizontalView;
import com.zalneno.smw.service.module.ServiceView;
import com.zalneno.smw.ui.adapter.CircleCarouselPagerAdapter;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CacheHelper;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Collections;
import java.util.List;

/**
 * mContext and isNetwrokAvaiable come from BaseFragment; findView reads getView(), so it can only
 * work after onCreateView has returned a view.
 */
public class MyGovernmentFragmentBackup extends BaseFragment implements View.OnClickListener {
    String title;
    PullToRefreshScrollView mRefreshScrollView;
    LinearLayout refresh_content;
    View no_more_data_panel;

    /**
     * Each flag is set by both the success and the failure message of its request, so "ok" here
     * means "answered", not "succeeded".
     */
    boolean isAdResponseOk = false;
    boolean isServiceResponseOk = false;// 默认未加载

    Gson gson = new Gson();

    // 轮播ui
    CarouselView carouselView;
    CircleCarouselPagerAdapter pagerAdapter;

    TitleView titleView;

    private ProgressDialog pd;
    AnimaLoadingView pageLoading;

    DisplayMetrics metrics;

    /**
     * Keys for two separate CacheHelper stores, one holding the raw carousel JSON and one the raw
     * service list JSON.
     */
    private static final String GOVERN_CAROUSEL_LIST_KEY = "govern_carousel_list_key";
    private static final String GOVERN_SERVICE_LIST_KEY = "govern_service_list_key";

    private static final int GET_AD_LIST_SUCCESS = 1001;
    /**
     * Evaluates to 1002, and GET_SERVICE_LIST_FAIL to 1004, so all four codes handled in mHandler
     * stay distinct.
     */
    private static final int GET_AD_LIST_FAIL = GET_AD_LIST_SUCCESS + 1;

    private static final int GET_SERVICE_LIST_SUCCESS = 1003;
    private static final int GET_SERVICE_LIST_FAIL = GET_SERVICE_LIST_SUCCESS + 1;

    CacheHelper  carouselCache;
    CacheHelper  serviceCache;

    private static final int VIEW_TYPE_1 = 1;// 网格类型
    private static final int VIEW_TYPE_2 = 2;// 图文类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Measured only once per fragment instance; widthPixels later picks the ad resolution and
        // sets the width passed to every service view's fillData.
        if (metrics == null) {
            metrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay().getMetrics(metrics);
        }

        return inflater.inflate(
                ResUtil.getResofR(mContext).getLayout("fragment_government_main"), container, false);
    }

    @Override
    protected void findView() {
        View root = getView();
        ResUtil res = ResUtil.getResofR(mContext);

        mRefreshScrollView = (PullToRefreshScrollView) root.findViewById(res.getId("pull_refresh_question_list"));

        refresh_content = (LinearLayout) root.findViewById(res.getId("refresh_content"));

        // 设置刷新监听
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {

                // With no network no request is made, so no response message would ever arrive to
                // close the spinner; it is closed here instead.
                if (!isNetwrokAvaiable()) {
                    mRefreshScrollView.onRefreshComplete();
                    return;
                }

                // 请求轮播数据
                getTopAdListData();

                // 请求服务列表数据
                getServiceListData();
            }
        });
        no_more_data_panel = root.findViewById(res.getId("no_more_data_panel"));
        pageLoading = (AnimaLoadingView)root.findViewById(ResUtil.getResofR(mContext).getId("whole_page_loading"));
        // Title and carousel must exist before loadCacheData, because cached data is posted
        // straight to mHandler, which uses carouselView and pagerAdapter.
        initTitleViews();
        initCarouselView();
        loadCacheData();
    }
    void  loadCacheData(){
        // The caches are created only here, so handleCarouselData, handleServiceList and
        // onDestroyView all depend on loadCacheData having run first.
        carouselCache = new CacheHelper(mContext,GOVERN_CAROUSEL_LIST_KEY);
        serviceCache = new CacheHelper(mContext,GOVERN_SERVICE_LIST_KEY);

        String carouselContent = carouselCache.getValue();
        String serviceContent = serviceCache.getValue();
        // Cached data is used if either store has content; an empty service string then parses to
        // an empty list and posts GET_SERVICE_LIST_FAIL.
        if(carouselContent.isEmpty() && serviceContent.isEmpty()){
            boolean hasNet = isNetwrokAvaiable();
            if(hasNet){
                // loading
                setPanelVisile(2,true);
            }else{
                // no_data
                setPanelVisile(1,true);
            }
        }else{
            //处理缓存信息
            handleCarouselData(carouselContent,false);
            handleServiceList(serviceContent,false);
            //显示缓存的信息
            setPanelVisile(0,true);
        }

        // Fresh requests go out even when the cache was shown, and newer data replaces the cached
        // views when it arrives.
        if(isNetwrokAvaiable()) {
            getTopAdListData();
            getServiceListData();
        }
    }
    /**
     * Index 0 shows content, 1 the no-data panel and 2 the loading animation; passing visible as
     * false changes nothing.
     */
    void  setPanelVisile(int index,boolean visible){
        switch (index){
            case 0:
                // myview
                if(visible)
            {
                no_more_data_panel.setVisibility(View.GONE);
                pageLoading.setVisibility(View.GONE);
                pageLoading.stopRender();
            }
            break;
            case 1:
                // no_data
                if(visible)
            {
                no_more_data_panel.setVisibility(View.VISIBLE);
                pageLoading.setVisibility(View.GONE);
            }
            break;
            case 2:
                // loading
                if(visible)
            {
                pageLoading.setVisibility(View.VISIBLE);
                pageLoading.startRender();
            }
            break;
        }
    }
    private List<RecommADListResponse.AdItem> parseCarouselData(String json){
        // Gson yields null for empty input, and malformed JSON throws from Gson without being
        // caught here.
        RecommADListResponse  respone = gson.fromJson(json, RecommADListResponse.class);
        // Never returns null, so callers can call size() and isEmpty() directly.
        return (respone != null && respone.body != null) ? respone.body : Collections.<RecommADListResponse.AdItem>emptyList();

    }
    private List<QueryServiceGroupResponse.GroupResponse> parseServiceData(String json){
        QueryServiceGroupResponse  respone = gson.fromJson(json, QueryServiceGroupResponse.class);
        return (respone != null && respone.body != null) ? respone.body : Collections.<QueryServiceGroupResponse.GroupResponse>emptyList();
    }
    /**
     * 获取广告数据
     */
    private void getTopAdListData() {
        // Cleared so the loading view waits for this response before closing.
        isAdResponseOk = false;
        String cityId = SpUtils.getStringToSp(getActivity(),
                "selected_city_code");
        int screenWidth = metrics.widthPixels;
        int screenheight = metrics.heightPixels;
        String resolution = "";
        // Buckets screen size into a resolution code, e.g. 480x800 gives "1" (narrow but taller
        // than 690), 720x1280 gives "2" and 1080x1920 gives "3".
        if (screenWidth <= 640) {
            if (screenheight <= 690) {
                resolution = "0";
            } else {
                resolution = "1";
            }
        } else if (screenWidth <= 768) {
            resolution = "2";
        } else if (screenWidth <= 1080) {
            resolution = "3";
        } else {
            resolution = "4";
        }
        ServiceProxy.getInstance(getActivity()).getChannelAdList(
                cityId,
                "2",
                resolution, new ServiceProxy.ServiceCallback() {
                    @Override
                    public void onSuccess(String returnjson) {
                        // A null body is treated the same as a failed call.
                        if(returnjson != null){
                            handleCarouselData(returnjson,true);
                        }else{
                            mHandler.obtainMessage(GET_AD_LIST_FAIL).sendToTarget();
                        }
                    }
                    @Override
                    public void onFailed(int status) {
                        mHandler.obtainMessage(GET_AD_LIST_FAIL).sendToTarget();
                    }
                });

    }

    private void getServiceListData() {
        // Cleared so that a refresh is not completed until this list answers.
        isServiceResponseOk = false;
        String cityId = SpUtils.getStringToSp(getActivity(),
                "selected_city_code");
        ServiceProxy.getInstance(getActivity()).getServiceList(
                "2",
                cityId,
                new ServiceProxy.ServiceCallback() {
                    @Override
                    public void onSuccess(String returnjson) {
                        if(returnjson != null){
                            handleServiceList(returnjson,true);
                        }else{
                            mHandler.obtainMessage(GET_SERVICE_LIST_FAIL).sendToTarget();
                        }
                    }

                    @Override
                    public void onFailed(int status) {
                        mHandler.obtainMessage(GET_SERVICE_LIST_FAIL).sendToTarget();
                    }
                });
    }
    private  void handleCarouselData(String returnjson,boolean networkresponse){
        List<RecommADListResponse.AdItem> list = parseCarouselData(returnjson);
        // save
        if(networkresponse)
            carouselCache.setValue(returnjson);
        sendCarouselData(list);
    }
    void sendCarouselData(List<RecommADListResponse.AdItem> list){
        // Caps the carousel at six items, e.g. nine parsed ads post only the first six; subList
        // returns a view backed by the parsed list.
        List<RecommADListResponse.AdItem> list1 = list.size()>6?list.subList(0,6):list;
        mHandler.obtainMessage(GET_AD_LIST_SUCCESS, list1).sendToTarget();
    }
    private void handleServiceList(String returnjson,boolean networkresponse){
        List<QueryServiceGroupResponse.GroupResponse> list = parseServiceData(returnjson);
        // An empty result posts a failure and leaves the cache untouched, so an empty response
        // never replaces a previously cached service list.
        if (list.size() > 0) {
            // save
            if(networkresponse)
                serviceCache.setValue(returnjson);
            mHandler.obtainMessage(GET_SERVICE_LIST_SUCCESS, list).sendToTarget();
        } else {
            mHandler.obtainMessage(GET_SERVICE_LIST_FAIL).sendToTarget();
        }
    }
    void  initCarouselView(){
        carouselView = new CarouselView(getView().findViewById(ResUtil.getResofR(mContext).getId("carousel_view")));
        carouselView.setAdapter(new CircleCarouselPagerAdapter(this));
        // The adapter is read back from the carousel after setAdapter, so later setElements calls
        // go to the instance the carousel actually uses.
        pagerAdapter =carouselView.getPagerAdapter();
    }
    void initTitleViews(){
        // A title given through setTitle before the view exists is kept; otherwise a default is
        // used.
        if (title == null) {
            title = "我的政府";
        }
        titleView = new TitleView(getView());
        titleView.setTitleText(title);
        titleView.setTitleTextColor(Color.WHITE);
        titleView.getLeftButton().setVisibility(View.INVISIBLE);
        titleView.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("top_bar_background"));
        NumButton btn_topright = titleView.getRightButton();
        NumButton btn_topright2 = titleView.getRightButton2();

        // Both right-hand buttons show only icons: the first carries the more-services icon on its
        // right, the second the search icon on its left, and onClick tells them apart.
        btn_topright.setText(null);
        btn_topright.setVisibility(View.VISIBLE);
        int left = ResUtil.getResofR(mContext).getDrawable("search_icon_wwhite");
        int right = ResUtil.getResofR(mContext).getDrawable("search_more_service");
        btn_topright.setCompoundDrawablesWithIntrinsicBounds(0, 0,right, 0);
        btn_topright.setOnClickListener(this);

        btn_topright2.setVisibility(View.VISIBLE);
        btn_topright2.setText(null);
        btn_topright2.setCompoundDrawablesWithIntrinsicBounds(left, 0,
                0, 0);
        btn_topright2.setOnClickListener(this);
    }
    //刷新服务列表
    void resetContentView(List<QueryServiceGroupResponse.GroupResponse> list){// refresh_content
        //遍历
        View[]  children = CommonUtil.getChildren(refresh_content);
        //移除所有的子元素
        refresh_content.removeAllViews();
        for(QueryServiceGroupResponse.GroupResponse res:list){
            View view = retriveView(children,res);
            // A matched view with a tag is reused as is; a null tag means it matched only by slide
            // type, so it is wrapped and filled again with the new group.
            if(view == null){//都不存在就新增
                view = createContentView(res);
            }else if(view.getTag()==null){
                ServiceView  wrapper = instanceView(view,res.slidetype);
                wrapper.fillData(res,metrics.widthPixels);
                view.setTag(res);
            }
            //更新
            refresh_content.addView(view);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unconsumed.
        return false;
    }

    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before initTitleViews runs, titleView is null, so the title is only stored and applied
        // there.
        if (titleView != null) {
            titleView.setTitleText(title);
        }
    }

    /**
     * Finds a reusable view in two passes: first a child whose tag equals the group, then any
     * child with the same slide type. E.g. children tagged A (type 1) and B (type 2) with list [B,
     * C (type 1)]: B is returned in pass one, and C gets A in pass two. Every non-null child is
     * expected to carry a GroupResponse tag, as set by createContentView and resetContentView.
     */
    public static View  retriveView(View[] children,QueryServiceGroupResponse.GroupResponse res){
        if(children != null){
            View child = null;
            for(int i = 0;i<children.length;i++){
                child = children[i];
                if(child != null && child.getTag().equals(res)){
                    // Nulling the slot ensures a view is handed out at most once per rebuild.
                    children[i] = null;
                    return child;
                }
            }
            //寻找相同的
            for(int i = 0;i<children.length;i++){
                child = children[i];
                if(child != null ){
                    QueryServiceGroupResponse.GroupResponse tag = (QueryServiceGroupResponse.GroupResponse)child.getTag();
                    if(tag.slidetype == res.slidetype){
                        // Clearing the tag tells resetContentView that this view must be refilled
                        // with the new group.
                        child.setTag(null);
                        children[i] = null;
                        return child;
                    }
                }
            }
        }
        return null;
    }
    private View   createContentView(QueryServiceGroupResponse.GroupResponse response){
        // A null root makes the wrapper build a fresh view from the context rather than wrap an
        // existing one.
        ServiceView  wrapper = instanceView(null,response.slidetype);
        wrapper.fillData(response,metrics.widthPixels);
        View  view = wrapper.getView();
        view.setTag(response);
        return view;
    }
    private ServiceView instanceView(View root,int slidetype){
        Log.d("Picker","slidetype = "+slidetype);
        // Slide type 1 maps to the grid view, 2 to the horizontal view and 7 to the detail view;
        // any other value falls back to the grid view.
        if(slidetype == 1){// 网格类型
             return  root != null ? new ServiceGridView(root,"m02"):
                     new ServiceGridView(mContext,"m02");
        }else if( slidetype == 2){// 图文类型
            return root != null ? new ServiceHorizontalView(root,"m02"):
                    new ServiceHorizontalView(mContext,"m02");
        }else if( slidetype == 7){// 详细服务
            return root != null ? new ServiceDetailGroupView(root,"m02"):
                    new ServiceDetailGroupView(mContext,"m02");
        }
        return  root != null ? new ServiceGridView(root,"m02"):
                new ServiceGridView(mContext,"m02");
    }
    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the title bar's own buttons.
        if (v == titleView.getRightButton()) {
            MoreServieFragment moreServieFragment = new MoreServieFragment(
                    "2");
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // Both branches use the same back stack name, so either page returns here on Back.
            ft.addToBackStack("MoreServieFragment");
            ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), moreServieFragment);
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but the transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        } else if (v == titleView.getRightButton2()) {
            SearchFragment moreServieFragment = new SearchFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            ft.addToBackStack("MoreServieFragment");
            ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), moreServieFragment);
            ft.commitAllowingStateLoss();

        }
    }
    /**
     * 开启程序轮播
     */
    public void onResume() {
        super.onResume();
        // Carousel rotation follows the fragment's lifecycle, starting on resume and stopping on
        // pause.
        carouselView.onResume();
    }

    /**
     * 停止程序轮播
     */
    public void onPause() {
        super.onPause();
        carouselView.onPause();

    }
    public void onDestroyView(){
        super.onDestroyView();
        // Calls save on both caches when the view is torn down, after any setValue calls made
        // while it lived.
        carouselCache.save();
        serviceCache.save();
    }
    /**
     * Created without a Looper argument, so the handler binds to the thread that constructs the
     * fragment, and all view updates from callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            View root = getView();
            //判断当前页面的View是否存在
            if(root == null || root.getParent() == null){
                return;
            }
            switch (msg.what) {
                case GET_AD_LIST_SUCCESS: {
                    isAdResponseOk = true;
                    List<RecommADListResponse.AdItem> carouselList = (List<RecommADListResponse.AdItem>) msg.obj;

                    // An empty list hides the carousel entirely rather than showing an empty
                    // pager.
                    if (carouselList.isEmpty()) {
                        carouselView.getView().setVisibility(View.GONE);
                    } else {
                        carouselView.getView().setVisibility(View.VISIBLE);
                        // 填充数据
                        pagerAdapter.setElements(carouselList);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (isAdResponseOk && isServiceResponseOk) {
                        if (pageLoading != null) {
                            // 停止动画
                            pageLoading.stopRender();
                            pageLoading.setVisibility(View.INVISIBLE);
                            // Only this path also makes the scroll view visible when loading ends.
                            mRefreshScrollView.setVisibility(View.VISIBLE);
                        }
                        mRefreshScrollView.onRefreshComplete();
                    }
                    break;
                }

                case GET_AD_LIST_FAIL: {
                    // 请求数据失败
                    isAdResponseOk = true; // 轮播接口无数据也算请求成功
                    if (isAdResponseOk && isServiceResponseOk) {
                        if (pageLoading != null) {
                            pageLoading.stopRender();
                            pageLoading.setVisibility(View.INVISIBLE);
                        }
                        mRefreshScrollView.onRefreshComplete();
                    }
                }
                    break;

                case GET_SERVICE_LIST_SUCCESS:
                    isServiceResponseOk = true;
                    if (isAdResponseOk && isServiceResponseOk) {
                        if (pageLoading != null) {
                            pageLoading.stopRender();
                            pageLoading.setVisibility(View.INVISIBLE);
                        }
                        mRefreshScrollView.onRefreshComplete();
                    }
                    // Rebuilds the list even if the ad request is still pending; only the loading
                    // state waits for both.
                    resetContentView((List<QueryServiceGroupResponse.GroupResponse>) msg.obj);//刷新列表
                    no_more_data_panel.setVisibility(View.GONE);
                    hideProgressDialog();
                    break;

                case GET_SERVICE_LIST_FAIL:
                    // Marked answered so a pending or finished ad response can still close the
                    // loading view; existing list views stay as they were.
                    isServiceResponseOk = true;

                    if (isAdResponseOk && isServiceResponseOk) {
                        if (pageLoading != null) {
                            pageLoading.stopRender();
                            pageLoading.setVisibility(View.INVISIBLE);
                        }
                        mRefreshScrollView.onRefreshComplete();
                    }
                    hideProgressDialog();
                    break;
            }
        }
    };
    private void hideProgressDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }
}
