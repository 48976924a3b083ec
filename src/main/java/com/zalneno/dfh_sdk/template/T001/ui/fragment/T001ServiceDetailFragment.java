package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.T001ServiceGridViewAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 显示分组下的所有服务
 * */
public class T001ServiceDetailFragment extends BaseFragment implements
		OnClickListener {

	View rootView;
	GridView gridView = null;
	T001ServiceGridViewAdapter gridAdapter;
	Dialog dialog = null;
	
	Gson gson = new Gson();
	List<GroupResponse> serviceGroups;
	int columnWidth ;
	String groupId,from,title;
	private CustomShareBoard shareBoard;
	
	/**
	 * Used when the system makes this fragment again: the title, column width, group id and source
	 * come back from the arguments, and the list is fetched again by the group id.
	 */
	public T001ServiceDetailFragment() {
	}

	/**
	 * 使用服务群组的方式
	 */
	public T001ServiceDetailFragment(List<GroupResponse> serviceGroups, String title, int columnWidth, String groupId, String from ) {
		this.serviceGroups = serviceGroups;
		this.title = title;
		this.from = from;
		this.columnWidth = columnWidth;
		this.groupId = groupId;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("columnWidth", columnWidth);
		args.putString("groupId", groupId);
		args.putString("from", from);
		setArguments(args);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);
        if (serviceGroups == null ) {
            if (getArguments() != null) {
                title = getArguments().getString("title");
                columnWidth = getArguments().getInt("columnWidth");
                groupId = getArguments().getString("groupId");
                from = getArguments().getString("from");
            }
            ServiceProxy.getInstance(getActivity()).getServiceListByGroupID(groupId, new ServiceProxy.ServiceCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        parseServiceList(response, true);
                    } else {
                        handler.obtainMessage(MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_FAIL).sendToTarget();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    handler.obtainMessage(MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_FAIL).sendToTarget();
                }
            });
        }
        return rootView;
    }

    private void parseServiceList(String response, boolean isRefresh) {

        QueryServiceGroupResponse servers = gson.fromJson(response,QueryServiceGroupResponse.class);
        if (servers == null) {
            return;
        }

        List<GroupResponse> contens = servers.body;
        if (contens != null ) {
            if (contens.size() > 0) {
                serviceGroups = contens;
                handler.obtainMessage(MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_SUCCESS).sendToTarget();
            } else {
                handler.obtainMessage(MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_FAIL).sendToTarget();
            }
        }
    }
	private static final int MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_SUCCESS = 1003;
    private static final int MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_FAIL = 1004;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
            case MSG_LOAD_DATA_FOR_SERVICES_BY_GROUP_LIST_SUCCESS:
                if(gridAdapter == null){
					gridAdapter = new T001ServiceGridViewAdapter( mContext , serviceGroups, columnWidth);
				}else{
					gridAdapter.setServiceList(serviceGroups);
				}
				gridAdapter.notifyDataSetChanged();
				break;
			}
        }
    };

	
	@Override
	protected void findView() {

		ResUtil res = ResUtil.getResofR(mContext);
		gridView = (GridView) rootView.findViewById(res.getId(StringDecryptor.decrypt("")));
		gridAdapter = new T001ServiceGridViewAdapter(mContext, serviceGroups, columnWidth);
		gridView.setAdapter(gridAdapter);
		
		titleView = new TitleView(rootView);
		titleView.setTitleText(title);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	protected void setListener() {

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				if (serviceGroups != null) {
					GroupResponse serviceGroup = serviceGroups.get(postion);
					handleGroupClick(serviceGroup);
				}
			}
		});
	}

    void handleGroupClick(GroupResponse group) {
        Context context = mContext;
        if (!group.isGroup.equals(StringDecryptor.decrypt(""))) {
            UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();

            // 收费判断
            String spUrl = group.contentUrl;
            title = group.contentName;
            int sfflg = group.accessAuthority;
            switch (sfflg) {
                case 1:
                    // 不收费
                    openContentPage(group, userModel);
                    break;
                case 2:
                    // 登陆收费
                    if (userModel == null) {
                        startTargetActivity();
                    } else {
                        openContentPage(group, userModel);
                    }
                    break;
                case 3:
                case 4:
                    //本地收费
                    if (userModel == null) {
                        // 未登录
                        startTargetActivity();
                    } else {
                        // 已登录
                        if (userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            openContentPage(group, userModel);

                        } else {

                            String message = StringDecryptor.decrypt("");
                            dialog = DialogUtil.confirm(context, "", message,
                                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            pushTargetFragment();
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            if (dialog != null) {
                                                dialog.dismiss();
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
    }
	
	private void pushTargetFragment() {

		BaseFragment subFragment = null;
		String target = StringDecryptor.decrypt("");
		try {
			Class<?> cla = Class.forName(target);
			subFragment = (BaseFragment) cla.getConstructor().newInstance();
			pushFragment(subFragment);
		} catch (Exception e) {e.printStackTrace();}
	}

	private void startTargetActivity() {
		
		Activity activity = T001ServiceDetailFragment.this.getActivity();
		
		String target = StringDecryptor.decrypt("");
		Intent intent = null;
		try {
			intent = new Intent(mContext, Class.forName(target));
		} catch (ClassNotFoundException e) {e.printStackTrace();}
		activity.startActivity(intent);
	}

	private void openContentPage(GroupResponse contentData, UserModel userModel) {

		Context context = mContext;
		String type = contentData.contentType;
		if (type != null) {
			String specialType = StringDecryptor.decrypt("");
			if(specialType.equalsIgnoreCase(type)){
				
			}
		}
		Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        if (!TextUtils.isEmpty(contentData.contentUrl)) {
			if (contentData.contentUrl.contains(StringDecryptor.decrypt(""))) {
				
			}
		}
		
		String targetUrl = contentData.contentUrl;
		String title = contentData.contentName;

		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(StringDecryptor.decrypt(""), targetUrl);
		intent.putExtra(StringDecryptor.decrypt(""), title);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		if (v == titleView.getBtnBack()) {
            popBack();
        }
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {

		return false;
	}
	
	@Override
	public void onDestroy() {
		if (shareBoard != null) {
			shareBoard.dismiss();
		}
		super.onDestroy();
	}

}
