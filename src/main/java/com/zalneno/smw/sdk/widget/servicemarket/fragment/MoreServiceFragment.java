/*
 * Shows a two-pane service catalogue for the source given as "from" ("2" or "3"): a narrow
 * category list on the left and a grid of the selected category's services on the right. On
 * creation it first draws the JSON cached in shared preferences for that source, then fetches
 * fresh JSON through ServiceProxy and caches non-empty results. Each parse keeps only depth 3
 * categories and sends its outcome to mHandler, which updates the views. Tapping a service checks
 * its access level against the active account. It then opens the service in WebViewActivity, sends
 * the user to login, or offers the real-name page.
 */
package com.zalneno.smw.sdk.widget.servicemarket.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.servicemarket.adapter.MoreServiceItemGridViewAdapter;
import com.zalneno.smw.sdk.widget.servicemarket.adapter.MoreServiceListAdapter;
import com.zalneno.smw.sdk.widget.servicemarket.model.MoreServiceItem;
import com.zalneno.smw.sdk.widget.servicemarket.model.MoreServiceResponse;
import com.zalneno.smw.sdk.widget.servicemarket.model.MoreServiceResponseList;
import com.zalneno.smw.template.T1000.fragment.RealNameCenterFragment;
import com.zalneno.smw.util.JumpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceFragment extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener {

    TitleView titleView;
    private View mView;
    //服务移位集合
    private List<MoreServiceResponse> mServiceGroupList;
    private ListView mServiceTypeListView;
    private GridView moreServiceGridview;
    private MoreServiceListAdapter mServiceListAdapter;
    private MoreServiceItemGridViewAdapter mServiceGridViewAdapter;
    /**
     * Pixel size of the default display, read once in onCreateView. It sizes the left column and
     * the grid items.
     */
    private int screenWidth,screenheight;
    public TextView tvTitle, service_background;
    private Gson gson = new Gson();
    private RelativeLayout service_content,top_title;
    private LinearLayout no_more_data_panel;
    private ImageView no_more_data_img;
    private TextView no_more_data_tv;
    public static final String LIFE_MORE_SERVICE_LIST_KEY = "life_more_service_list_key";
    public static final String GOVERN_MORE_SERVICE_LIST_KEY = "govern_more_service_list_key";
    /**
     * Index of the highlighted category. It is kept across reloads and clamped by the success
     * handler.
     */
    private int selectposition = 0;
    private LayoutInflater mInflater;
    private Dialog sDialog = null;
    /**
     * titleName is reset to null before each fetch and only read by the success handler.
     * moreCatalogName records the last tapped category's name.
     */
    private String titleName,moreCatalogName="";
    private DisplayMetrics dm;
    /**
     * Source code "2" or "3". It picks the cache key, the title and the request parameter.
     */
    private String mFrom ;

    /**
     * Stores the source both in the field and in the arguments under "from". A later no-argument
     * recreation can then restore it in onCreateView.
     */
    public MoreServiceFragment(String from){
        mFrom = from;
        Bundle args = new Bundle();
        args.putString("from", from);
        setArguments(args);
    }

    /**
     * Used when the system makes this fragment again; mFrom comes back from the arguments.
     */
    public MoreServiceFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation through the no-argument constructor, mFrom is null until this line
        // reads it back from the arguments.
        if (mFrom == null && getArguments() != null) {
            mFrom = getArguments().getString("from");
        }

        mInflater = inflater;
        mView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("more_service_layout"), container, false);
        // Display metrics are measured only the first time. Later view creations reuse the stored
        // values.
        if(dm==null){
            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        screenheight = dm.heightPixels;

        service_content = (RelativeLayout) mView.findViewById(ResUtil.getResofR(mContext).getId("service_content"));
        no_more_data_panel = (LinearLayout)mView.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
        no_more_data_img = (ImageView)mView.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_img"));
        no_more_data_tv = (TextView)mView.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_tv"));
        service_background = (TextView) mView.findViewById(ResUtil.getResofR(mContext).getId("service_background"));

        boolean isNetwork = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
        String serviceGroupListGov = SpUtils.getStringToSp(mContext, GOVERN_MORE_SERVICE_LIST_KEY);
        String serviceGroupListLife = SpUtils.getStringToSp(mContext,LIFE_MORE_SERVICE_LIST_KEY);

        // With a network, any cached JSON is drawn at once and not written back. The fetch below
        // then replaces it. Without a cache, all panels stay hidden until the fetch answers.
        if(isNetwork){
            // A source other than "2" or "3" shows nothing from the cache, but the fetch below
            // still runs for it.
            if(mFrom.equals("2")){
                if (!serviceGroupListGov.isEmpty()){
                    parseServiceList(serviceGroupListGov,false);
                }else{
                    service_content.setVisibility(View.INVISIBLE);
                    service_background.setVisibility(View.INVISIBLE);
                    no_more_data_panel.setVisibility(View.INVISIBLE);
                }
            }else if(mFrom.equals("3")){
                if (!serviceGroupListLife.isEmpty()){
                  parseServiceList(serviceGroupListLife,false);
                }else{
                    service_content.setVisibility(View.INVISIBLE);
                    service_background.setVisibility(View.INVISIBLE);
                    no_more_data_panel.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            // 无网络
            no_more_data_panel.setVisibility(View.VISIBLE);
            // Without a network, neither the cache nor the server is used. Only the no-network
            // panel is shown.
            no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
        }

        if(isNetwork) {
            getServiceListData();
        }

        return mView;
    }

    @Override
    protected void findView() {
        titleView = new TitleView(mView);
        // For a source other than "2" or "3", the title keeps the TitleView default text.
        if(mFrom.equals("2")) {
            titleView.setTitleText("办事大厅");
        }else if(mFrom.equals("3")){
            titleView.setTitleText("生活服务");
        }
        titleView.getLeftButton().setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back_selector"));
        titleView.getLeftButton().setVisibility(View.VISIBLE);
        titleView.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });

        moreServiceGridview = (GridView)mView.findViewById(ResUtil.getResofR(mContext).getId("moreservice_gridview"));
        mServiceListAdapter = new MoreServiceListAdapter(mContext,"2");
        mServiceTypeListView = (ListView)mView.findViewById(ResUtil.getResofR(mContext).getId("service_list"));
        mServiceTypeListView.setAdapter(mServiceListAdapter);

        // The left column takes a quarter of the screen width. For example, 1080 pixels gives 270.
        service_background.getLayoutParams().width = screenWidth/4;
        mServiceTypeListView.getLayoutParams().width = screenWidth/4;

        // The grid item width is screenWidth/3*2/3 in integer steps. For example, 1080 gives 360,
        // then 720, then 240.
        mServiceGridViewAdapter = new MoreServiceItemGridViewAdapter(mContext,null,screenWidth/3*2/3);
        moreServiceGridview.setAdapter(mServiceGridViewAdapter);
        moreServiceGridview.setOnItemClickListener(this);

        // Tapping a category highlights it and loads that category's services into the grid. The
        // selection is remembered in selectposition so later reloads keep it.
        mServiceTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                selectposition = i;
                mServiceListAdapter.setSelectedPosition(i);
                // notifyDataSetInvalidated makes the list redraw every row, so the highlight moves
                // off the old row.
                mServiceListAdapter.notifyDataSetInvalidated();

                MoreServiceResponse item = mServiceListAdapter.getItem(i);
                mServiceGridViewAdapter.setServiceItemList(item.services);
                mServiceGridViewAdapter.notifyDataSetChanged();

                moreCatalogName = item.catalogName;
            }
        });

    }

    private void getServiceListData(){

        titleName = null;
        String cityCode = CityConfig.getCityCode();

        ServiceProxy mServiceProxy = ServiceProxy.getInstance(getActivity());
            // Both failure paths post the same FAIL message. That message only reveals the content
            // panes, leaving any cached data in place.
            mServiceProxy.getMoreServiceList(mFrom, cityCode, new ServiceProxy.ServiceCallback() {

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        parseServiceList(result, true);
                    } else {
                        mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
                }
            });


    }

    /**
     * When isSavetoSp is true, a non-empty body is cached raw under the source's key before
     * filtering. A null parse result returns without posting anything.
     */
    private void parseServiceList(String result, boolean isSavetoSp){

        MoreServiceResponseList moreReponse = gson.fromJson(result, MoreServiceResponseList.class);
        if(moreReponse==null) return;

        List<MoreServiceResponse> mServiceList = moreReponse.body;
        // A missing body counts as failure, while an empty body posts NO_ANY_SERVICE, which shows
        // the empty panel.
        if(mServiceList!=null){
            if(mServiceList.size()>0) {
                // 将数据保存在sp
                if (isSavetoSp) {

                    if(mFrom.equals("2")) {
                        SpUtils.putValueToSp(mContext, GOVERN_MORE_SERVICE_LIST_KEY, result);
                    }else if(mFrom.equals("3")) {
                        SpUtils.putValueToSp(mContext, LIFE_MORE_SERVICE_LIST_KEY, result);
                    }

                }

                if (mServiceGroupList == null) {
                    mServiceGroupList = new ArrayList<>();
                }
                mServiceGroupList.clear();

                // Only entries with depth exactly 3 become categories. For example, a body with
                // depths 1, 3 and 3 yields two categories.
                for (MoreServiceResponse item : mServiceList) {
                    int depth = item.depth;
                     if(depth==3){
                        mServiceGroupList.add(item);
                    }
                }

                // If no depth 3 entries exist, success is still posted with an empty list, which
                // empties the category list and the grid.
                mHandler.obtainMessage(GET_MORE_SERVICE_LIST_SUCCESS).sendToTarget();
            }else{
                mHandler.obtainMessage(NO_ANY_SERVICE).sendToTarget();
            }
        }else{
            mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
        }

    }

    private static final int GET_MORE_SERVICE_LIST_SUCCESS = 1001;
    private static final int GET_MORE_SERVICE_LIST_FAIL = 1002;
    private static final int NO_ANY_SERVICE = 1003;
    /**
     * Created with the looper of the constructing thread, so the view updates below run there
     * whatever thread the service callback used. The success case uses the adapters and titleView
     * set in findView, so findView must have run first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_MORE_SERVICE_LIST_SUCCESS:
                    service_content.setVisibility(View.VISIBLE);
                    service_background.setVisibility(View.VISIBLE);
                    // selectposition survives reloads; if the new list has fewer categories the
                    // first one is used, and with none the grid is emptied.
                    if (selectposition >= mServiceGroupList.size()) {
                        selectposition = 0;
                    }
                    // Selection is set before notifying, so the redrawn list already highlights
                    // the kept or reset row.
                    mServiceListAdapter.setMoreServiceGroupList(mServiceGroupList);
                    mServiceListAdapter.setSelectedPosition(selectposition);
                    mServiceListAdapter.notifyDataSetChanged();

                    mServiceGridViewAdapter.setServiceItemList(mServiceGroupList.isEmpty() ? null : mServiceGroupList.get(selectposition).services);
                    mServiceGridViewAdapter.notifyDataSetChanged();
                    if( titleName != null)
                        titleView.setTitleText(titleName);
                    break;
                case GET_MORE_SERVICE_LIST_FAIL:
                    service_content.setVisibility(View.VISIBLE);
                    service_background.setVisibility(View.VISIBLE);

                    break;
                case NO_ANY_SERVICE:
                    no_more_data_panel.setVisibility(View.VISIBLE);
                    no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_collection_data"));
                    no_more_data_tv.setText("空空一片，请稍后再来！");

                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Pops the activity's fragment back stack when the view is the title's left button.
        if (view == titleView.getLeftButton()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        // The tapped grid position is resolved to the service item whose accessAuthority decides
        // the path below. Values other than 1 to 4 do nothing.
        MoreServiceItem item = (MoreServiceItem) mServiceGridViewAdapter.getItem(i);

        switch (item.accessAuthority) {
            // Opens the service even when no account is active. userId is then left empty in
            // toPluginActivity.
            case 1:
                //游客
                toPluginActivity(item,user);
                break;
            case 2:
                //已登录
                if (user == null) {
                    JumpUtil.toLoginActivity(mContext);
                } else {
                    toPluginActivity(item, user);
                }

                break;
            case 3:
            case 4:
                //实名注册
                if (user == null) {
                    JumpUtil.toLoginActivity(mContext);
                } else {
                    // The account's level must match one of the six codes listed,
                    // case-insensitively. Otherwise a confirm dialog is shown, with one listener
                    // opening the real-name page and the other dismissing the dialog kept in
                    // sDialog.
                    if (user.getmLevel().equalsIgnoreCase("0201")
                            || user.getmLevel().equalsIgnoreCase("02")
                            || user.getmLevel().equalsIgnoreCase("0203")
                            || user.getmLevel().equalsIgnoreCase("0204")
                            || user.getmLevel().equalsIgnoreCase("0205")
                            || user.getmLevel().equalsIgnoreCase("03")) {

                        toPluginActivity(item, user);

                    } else {
                        sDialog = DialogUtil.confirm(getActivity(), "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？",
                                "放弃", "立即去",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        toRealNameFragment();

                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        if (sDialog != null) {
                                            sDialog.dismiss();
                                        }
                                    }
                                });


                    }
                }
                break;
            default:
                break;

        }

    }


    private void toRealNameFragment(){
        // Replaces the fragment_container contents with the real-name page under the back-stack
        // name "settingfragment", so back returns here. commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state.
        FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("settingfragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), new RealNameCenterFragment());
        ft.commitAllowingStateLoss();
    }

    private void toPluginActivity(MoreServiceItem item, UserModel user) {
        String userId = "";
        if(user!=null) {
            userId = user.getmUserid();
        }
        String cityCode = CityConfig.getCityCode();

        String url = item.serviceUrl;
        // The web view receives the service URL, its name as title, its id, and fixed display
        // flags. The user id and city code read above are not added to the intent.
        Intent plugin = new Intent(getActivity(), WebViewActivity.class);
        plugin.putExtra("url", url);
        plugin.putExtra("title", item.serviceName);
        plugin.putExtra("is_micro_topic", false);
        plugin.putExtra("display_top_bar",true);
        plugin.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, false);
        plugin.putExtra(WebViewConstants.WV_SERVICE_ID_KEY,item.serviceId);
        plugin.putExtra("page_index","服务");
        getActivity().startActivity(plugin);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void setListener() {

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
