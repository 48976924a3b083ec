package com.zalneno.dfh_sdk.template.T010.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.T010.model.T010MoreServiceItem;
import com.zalneno.dfh_sdk.template.T010.model.T010MoreServiceResponse;
import com.zalneno.dfh_sdk.template.T010.model.T010MoreServiceResponseList;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.T010MoreServiceItemGridViewAdapter;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.T010MoreServiceListAdapter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 更多服务页面
 */
public class T010MoreServieFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LayoutInflater layoutInflater;
    private View rootView;
    private String serviceType;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int screenHeight;
    private T010MoreServiceItemGridViewAdapter serviceItemAdapter;
    private T010MoreServiceListAdapter serviceListAdapter;
    private ListView categoryListView;
    private GridView serviceGridView;
    private List<T010MoreServiceResponse> serviceGroups;
    private Gson gson = new Gson();
    private int selectedPosition = 0;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout contentLayout;
    private Dialog confirmDialog = null;
    private String catalogName = "";
    public TextView service_background;
    public static final String LIFE_MORE_SERVICE_LIST_KEY = StringDecryptor.decrypt("");
    public static final String GOVERN_MORE_SERVICE_LIST_KEY = StringDecryptor.decrypt("");
    public TextView tvTitle;
    TitleView titleView;
    private String title;// 标题

    public T010MoreServieFragment() {
    }

    public T010MoreServieFragment(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("serviceType", serviceType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        if (serviceType == null && savedInstanceState != null) {
            serviceType = savedInstanceState.getString("serviceType");
        }
        rootView = layoutInflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")),
                container, false);
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        contentLayout = (RelativeLayout) rootView
                .findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        emptyLayout = (LinearLayout) rootView
                .findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        emptyImage = (ImageView) rootView
                .findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        emptyText = (TextView) rootView
                .findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        service_background = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        boolean isNetwork = ((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable();
        String governMoreServiceResponse = SpUtils.getStringToSp(mContext, GOVERN_MORE_SERVICE_LIST_KEY);
        String lifeMoreServiceResponse = SpUtils.getStringToSp(mContext, LIFE_MORE_SERVICE_LIST_KEY);

        if (isNetwork) {
            if (serviceType.equals(StringDecryptor.decrypt(""))) {
                // 加载本地缓存数据
                if (!governMoreServiceResponse.isEmpty()) {
                    handleServiceListResponse(governMoreServiceResponse , false);
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    service_background.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.INVISIBLE);
                }
            } else if (serviceType.equals(StringDecryptor.decrypt(""))) {
                // 加载本地缓存数据
                if (!lifeMoreServiceResponse.isEmpty()) {
                    handleServiceListResponse(lifeMoreServiceResponse , false);
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    service_background.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(
                    ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            emptyText.setText(StringDecryptor.decrypt(""));
        }
        if (isNetwork) {
            requestMoreServices();
        }
        return rootView;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void findView() {
        titleView = new TitleView(rootView);
        if (serviceType.equals(StringDecryptor.decrypt(""))) {
            titleView.setTitleText(StringDecryptor.decrypt(""));
        } else if (serviceType.equals(StringDecryptor.decrypt(""))) {
            titleView.setTitleText(StringDecryptor.decrypt(""));
        }
        titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        titleView.setLeftText("");
        titleView.setLeftOnClicklistener(this);
        titleView.getRightButton().setVisibility(View.INVISIBLE);
        titleView.setRightResource(
                ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        titleView.setDriverVisibility(View.VISIBLE);

        serviceGridView = (GridView) rootView
                .findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        serviceListAdapter = new T010MoreServiceListAdapter(mContext, StringDecryptor.decrypt(""));
        categoryListView = (ListView) rootView
                .findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        categoryListView.setAdapter(serviceListAdapter);
        //背景高亮的
        service_background.getLayoutParams().width = screenWidth / 4;
        categoryListView.getLayoutParams().width = screenWidth / 4;
        serviceItemAdapter = new T010MoreServiceItemGridViewAdapter(mContext, null, screenWidth / 3 * 2 / 3);
        serviceGridView.setAdapter(serviceItemAdapter);
        serviceGridView.setOnItemClickListener(this);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                serviceListAdapter.setSelectedPosition(position);
                serviceListAdapter.notifyDataSetInvalidated();
                // 更新右侧服务列表
                T010MoreServiceResponse response = serviceListAdapter.getItem(position);
                serviceItemAdapter.setServiceItemList(response.services);
                serviceItemAdapter.notifyDataSetChanged();
                catalogName = response.catalogName;
            }
        });
    }

    /**
     * 获取所有的更多服务
     */
    private void requestMoreServices() {

        title = null;
        ServiceProxy.getInstance(getActivity()).getMoreServiceList(serviceType, CityConfig.getCityCode(), new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    handleServiceListResponse(result , true);
                } else {
                    handler.obtainMessage(1002).sendToTarget();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                handler.obtainMessage(1002).sendToTarget();
            }
        });
    }

    private void handleServiceListResponse(String result , boolean needToSp) {
        T010MoreServiceResponseList response = gson.fromJson(result, T010MoreServiceResponseList.class);
        if (response == null) {
            return;
        }
        List<T010MoreServiceResponse> body = response.body;
        if (null != body) {
            if (body.size() > 0) {
                if(needToSp){
                    if (this.serviceType.equals(StringDecryptor.decrypt(""))) {
                        SpUtils.putValueToSp(mContext, GOVERN_MORE_SERVICE_LIST_KEY, result);
                    } else if (this.serviceType.equals(StringDecryptor.decrypt(""))) {
                        SpUtils.putValueToSp(mContext, LIFE_MORE_SERVICE_LIST_KEY, result);
                    }
                }

                if (null == serviceGroups) {
                    serviceGroups = new ArrayList<T010MoreServiceResponse>();
                }
                serviceGroups.clear();
                for (T010MoreServiceResponse responseService : body) {
                    int depth = responseService.depth;
                    if (depth == 3) {
                        serviceGroups.add(responseService);
                    } else {
                        depth = depth;
                    }
                }
                handler.obtainMessage(1001).sendToTarget();
            } else {
                handler.obtainMessage(1003).sendToTarget();
            }

        } else {
            handler.obtainMessage(1002).sendToTarget();
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    contentLayout.setVisibility(View.VISIBLE);
                    service_background.setVisibility(View.VISIBLE);
                    // 更新左侧服务分组
                    serviceListAdapter.setMoreServiceGroupList(serviceGroups);
                    if (selectedPosition >= serviceGroups.size()) {
                        selectedPosition = 0;
                    }
                    serviceListAdapter.setSelectedPosition(selectedPosition);
                    serviceListAdapter.notifyDataSetChanged();
                    // 更新右侧服务列表
                    if (!serviceGroups.isEmpty()) {
                        T010MoreServiceResponse response = serviceGroups.get(selectedPosition);
                        serviceItemAdapter.setServiceItemList(response.services);
                        serviceItemAdapter.notifyDataSetChanged();
                    }
                    if (title != null) {
                        titleView.setTitleText(title);
                    }
                    break;
                case 1002:
                    contentLayout.setVisibility(View.VISIBLE);
                    service_background.setVisibility(View.VISIBLE);
                    break;
                case 1003:
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(
                            ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
                    emptyText.setText(StringDecryptor.decrypt(""));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == titleView.getLeftButton()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserModel loginUserModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        T010MoreServiceItem item = (T010MoreServiceItem) serviceItemAdapter.getItem(position);
        int accessAuthority = item.accessAuthority;
        switch (accessAuthority) {
            case 1:
                openServiceItem(item, loginUserModel);
                break;
            case 2:
                if (null != loginUserModel) {
                    openServiceItem(item, loginUserModel);
                }else{
                    startServiceActivity();
                }
                break;
            case 3:
            case 4:
                if (loginUserModel == null) {
                    startServiceActivity();
                } else {
                    if (!loginUserModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !loginUserModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !loginUserModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !loginUserModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !loginUserModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !loginUserModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        confirmDialog = DialogUtil.confirm(getActivity(), "",
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pushServiceFragment();
                                    }

                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        openServiceItem(item, loginUserModel);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 通过反射创建并打开页面
     */
    private void pushServiceFragment() {
        BaseFragment baseFragment = null;
        try {
            baseFragment = (BaseFragment) Class.forName(StringDecryptor.decrypt("")).getConstructor().newInstance();
            pushFragment(baseFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未登录时通过反射打开页面
     */
    private void startServiceActivity() {
        Intent intent;
        try {
            intent = new Intent(getContext(),
                    Class.forName(StringDecryptor.decrypt("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            intent = null;
        }
        getActivity().startActivity(intent);
    }


    private void openServiceItem(T010MoreServiceItem badge, UserModel loginUserModel) {
        String userId = "";
        if (null != loginUserModel) {
            userId = loginUserModel.getmUserid();
        }
        StatisticManager.getInstance().reportOrder(getActivity(), StringDecryptor.decrypt(""), CityConfig.getCityCode(), CommonUtil.getVersion(getActivity()), StringDecryptor.decrypt(""),
                badge.serviceName, "", userId);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), badge.serviceUrl);
        intent.putExtra(StringDecryptor.decrypt(""), badge.serviceName);
        getActivity().startActivity(intent);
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
