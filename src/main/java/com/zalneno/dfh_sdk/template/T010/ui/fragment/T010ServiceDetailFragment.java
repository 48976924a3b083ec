package com.zalneno.dfh_sdk.template.T010.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.T010ServiceGridViewAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;

import java.util.List;

public class T010ServiceDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 放置布局文件的View
     */
    View contentView;
    /**
     * 二级列表的gridview
     */
    GridView serviceGrid = null;
    /**
     * 二级列表的adapter
     */
    T010ServiceGridViewAdapter adapter;
    /**
     * 二级列表数据
     */
    List<QueryServiceGroupResponse.GroupResponse> groups;
    /**
     * 分享对话框
     */
    private CustomShareBoard shareBoard;
    Gson gson = new Gson();
    Dialog confirmDialog;

    TitleView titleView;
    String title;
    String sourceType;
    int columns;
    String groupId;
    NumButton closeButton;

    /**
     * Used when the system makes this fragment again: the title, columns, group id and source come
     * back from the arguments, and the list is fetched again by the group id.
     */
    public T010ServiceDetailFragment() {
    }

    /**
     * 构造中增加二级列表数据，标题
     *
     * @param groups 二级列表的service数据
     * @param title  二级列表的标题
     */
    public T010ServiceDetailFragment(List<QueryServiceGroupResponse.GroupResponse> groups, String title, int columns, String groupId, String sourceType) {
        super();
        this.groups = groups;
        this.title = title;
        this.sourceType = sourceType;
        this.columns = columns;
        this.groupId = groupId;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("columns", columns);
        args.putString("groupId", groupId);
        args.putString("sourceType", sourceType);
        setArguments(args);
    }

    @Override
    public void onDestroy() {
        if (shareBoard != null) {
            shareBoard.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);
        
        if (groups == null) { //外部未传递数据进来，本Fragment负责请求数据
            if (getArguments() != null) {
                title = getArguments().getString("title");
                columns = getArguments().getInt("columns");
                groupId = getArguments().getString("groupId");
                sourceType = getArguments().getString("sourceType");
            }
            ServiceProxy.getInstance(getActivity()).getServiceListByGroupID(groupId, new ServiceProxy.ServiceCallback() {
                @Override
                public void onSuccess(String json) {
                    if (json != null) {
                        handleServiceResponse(json, true);
                    } else {
                        handler.obtainMessage(1004).sendToTarget();
                    }
                }

                @Override
                public void onFailed(int code) {
                    handler.obtainMessage(1004).sendToTarget();
                }
            });
        }

        return contentView;
    }

    /**
     * 处理网络获取的数据
     */
    private void handleServiceResponse(String json, boolean toDB) {
        QueryServiceGroupResponse serviceResponse = gson.fromJson(json, QueryServiceGroupResponse.class);
        if (serviceResponse == null) {
            return;
        }
        List<QueryServiceGroupResponse.GroupResponse> list = serviceResponse.body;
        if (list != null) {
            if (list.size() > 0) {
                groups = list;
                handler.obtainMessage(1003).sendToTarget();
            } else {
                handler.obtainMessage(1004).sendToTarget();
            }
        }
    }

    /**
     * 查找所有控件
     */
    @Override
    protected void findView() {
        ResUtil mResUtil = ResUtil.getResofR(mContext);
        serviceGrid = (GridView) contentView.findViewById(mResUtil.getId(StringDecryptor.decrypt("")));
        adapter = new T010ServiceGridViewAdapter(mContext, groups, columns);
        serviceGrid.setAdapter(adapter);
        titleView = new TitleView(contentView);
        titleView.setTitleText(title);
        titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        titleView.setLeftText("");
        titleView.setLeftOnClicklistener(this);
        titleView.getRightButton().setVisibility(View.INVISIBLE);
        titleView.setDriverVisibility(View.VISIBLE);

        closeButton = (NumButton) contentView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        if (StringDecryptor.decrypt("").equals(sourceType)) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (groups != null) {
                    QueryServiceGroupResponse.GroupResponse mService = groups.get(position);
                    openService(mService);
                }

            }
        });
    }

    /**
     * 判断服务类型，执行相关操作
     */
    void openService(QueryServiceGroupResponse.GroupResponse mService) {
        final Context context = mContext;
        if (!mService.isGroup.equals(StringDecryptor.decrypt(""))) {//服务单元
            UserModel mdel = AccountsDbAdapter.getInstance(context).getActiveAccount();
            String contentUrl = mService.contentUrl;
            title = mService.contentName;
            int accessRole = mService.accessAuthority;
            switch (accessRole) {
                case 1:
                    openContentPage(mService, mdel);
                    break;
                case 2://需要登录
                    if (null == mdel) {
                        startLoginActivity();
                    } else {
                        openContentPage(mService, mdel);
                    }
                    break;
                case 3:
                case 4:
                    if (null == mdel) {
                        startLoginActivity();
                    } else if (!mdel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) && !mdel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !mdel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) && !mdel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            !mdel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) && !mdel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        // 用户等级不在允许范围内，弹出确认对话框
                        confirmDialog = DialogUtil.confirm(context, "",
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pushUpgradeFragment();
                                        if (null != confirmDialog) {
                                            confirmDialog.dismiss();
                                        }

                                    }
                                }
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String userId = (mdel != null) ? mdel.getmUserid() : "";
                                        StatisticManager.getInstance().reportOrder(
                                                context,
                                                StringDecryptor.decrypt(""),
                                                CityConfig.getCityCode(),
                                                CommonUtil.getVersion(context),
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                "",
                                                userId);
                                        if (null != confirmDialog) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                });

                    } else {
                        openContentPage(mService, mdel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按类名创建并压入下一个fragment
     */
    private void pushUpgradeFragment() {
        try {
            pushFragment((BaseFragment) Class.forName(StringDecryptor.decrypt(""))
                    .getConstructor().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未登录时按类名打开登录界面
     */
    private void startLoginActivity() {
        Context context = mContext;
        Intent intent;
        try {
            intent = new Intent(getContext(),
                    Class.forName(StringDecryptor.decrypt("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            intent = null;
        }
        context.startActivity(intent);
    }

    /**
     * 根据服务类型，打开对应的界面
     */
    private void openContentPage(QueryServiceGroupResponse.GroupResponse service, UserModel mUser) {
        Context context = mContext;
        String contnetType = service.contentType;
        if (null != contnetType) {
            StringDecryptor.decrypt("").equalsIgnoreCase(contnetType);
        }
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String userId = (mUser != null) ? mUser.getmUserid() : "";
        StatisticManager.getInstance().reportOrder(
                context,
                sourceType,
                CityConfig.getCityCode(),
                CommonUtil.getVersion(context),
                StringDecryptor.decrypt(""),
                service.contentName,
                "",
                userId);

        if (!TextUtils.isEmpty(service.contentUrl)) {
            service.contentUrl.contains(StringDecryptor.decrypt(""));
        }
        String sourceTitle = service.contentName;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), service.contentUrl);
        intent.putExtra(StringDecryptor.decrypt(""), service.contentName);
        context.startActivity(intent);
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    /**
     * 点击监听函数
     */
    @Override
    public void onClick(View v) {
        if (v == titleView.getLeftButton()) {
            popBack();
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // 1003：列表数据已就绪；1004：请求失败或列表为空
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1003: {
                    if (adapter == null) {
                        adapter = new T010ServiceGridViewAdapter(mContext, groups, columns);
                    } else {
                        adapter.setServiceList(groups);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            }
        }
    };

}
