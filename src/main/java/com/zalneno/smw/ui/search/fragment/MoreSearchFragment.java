/*
 * Shows a "more results" search screen for a list of services passed in by the caller. It can show
 * three panels: a recommendation grid, a result list and a no-result view, and only one is visible
 * at a time. onCreateView must run before findView, because findView uses the root view and both
 * adapters that onCreateView creates. findView then loads the results and picks the result or
 * no-result panel. A tapped service is routed by its access authority to the web view, the login
 * screen or a real-name verification prompt.
 */
package com.zalneno.smw.ui.search.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.model.ServiceListResponse;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;
import com.zalneno.smw.ui.search.adapter.SearchRecommandAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z012.weihai.sc.R;

import java.util.List;

public class MoreSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Message codes that mHandler dispatches on.
	 */
	private final static  int FILL_RECOMMAND=1;
	private final static  int SHOW_GROUP=2;
	private final static  int FILL_RESULT=3;
	
	/**
	 * 12*60*60*1000 = 43,200,000 ms, which is twelve hours.
	 */
	private final static int UPDATE_DELAY=12*60*60*1000;
	private final static String RECOMMAND_CACHE="_recommand_service_cache";
	
	GridView listview_group1;
	ListView listview_group2;
	View search_no_result;
	TextView search_text_hint;

	/**
	 * Index 0 is the recommendation panel container, 1 the result list and 2 the no-result view,
	 * as set in findView.
	 */
	View[] groups = new View[3];
	/**
	 * Records the last index passed to showGroup.
	 */
	int current_group;

	View root;
	ImageView iv_left_button;
	SearchRecommandAdapter recommandAdapter;
	SearchRecommandAdapter resultAdapter;
	Gson gson=new Gson();
	List<ServiceInfo> serviceList;
	String searchText;
	Dialog sDialog = null;
	int type;
	
	/**
	 * FILL_RECOMMAND expects a JSON array String in obj, and SHOW_GROUP expects an Integer index
	 * in obj. Any other what value does nothing.
	 */
	private final Handler mHandler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case FILL_RECOMMAND:
				fillRecommandData((String)msg.obj);
				break;
			case SHOW_GROUP:
				showGroup((Integer)msg.obj);
				break;
			case FILL_RESULT:
				fillResultData();
			}
		}
		
	};

	/**
	 * Used when the system makes this fragment again; the results, keyword and type come back
	 * from the arguments.
	 */
	public MoreSearchFragment() {
	}

	/**
	 * Keeps the data in fields and also writes it as JSON into the arguments, so an instance built
	 * by the empty constructor can rebuild the same state in onCreateView.
	 */
	public MoreSearchFragment(List<ServiceInfo> data, String searchText,int type) {

		serviceList = data;
		this.searchText = searchText;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("services", gson.toJson(data));
		args.putString("searchText", searchText);
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments are read only when the list was not set by the data constructor. The
		// TypeToken gives Gson the generic List<ServiceInfo> type, which a plain class literal
		// cannot express.
		if (serviceList == null && getArguments() != null) {
			serviceList = gson.fromJson(getArguments().getString("services"), new TypeToken<List<ServiceInfo>>(){}.getType());
			searchText = getArguments().getString("searchText");
			type = getArguments().getInt("type");
		}
		root = inflater.inflate(
				ResUtil.getResofR(mContext).getLayout("more_search_result_fragment"),
				container, false);
		// The two adapters differ only in the boolean flag: true feeds the recommendation grid and
		// false feeds the result list.
		recommandAdapter=new SearchRecommandAdapter(mContext,true,type);
		resultAdapter=new SearchRecommandAdapter(mContext,false,type);
		return root;
	}

	private void fillRecommandData(String json){
		// Wraps the raw array so it parses as a ServiceListResponse object. For example, [{...}]
		// becomes {"body":[{...}]}.
		json="{\"body\":"+json+"}";
		Log.e(Constants.PICKER, json);
		ServiceListResponse root=gson.fromJson(json, ServiceListResponse.class);
		List<ServiceInfo> list=root.getBody();
		// Each remove(null) call drops one null and returns true, so the loop ends once none are
		// left. A null list is passed on to the adapter unchanged.
		if(list!=null){
			while(list.remove(null));
		}
		recommandAdapter.setServiceList(list);
		recommandAdapter.notifyDataSetChanged();

	}

	/**
	 * An empty result shows panel 2 (no result) and any entries show panel 1. For example, zero
	 * services makes groups[2] visible.
	 */
	private void fillResultData(){
		resultAdapter.setServiceList(serviceList);
		resultAdapter.notifyDataSetChanged();
		if (resultAdapter.getCount() == 0) {
			showGroup(2);
		} else {
			showGroup(1);
		}
	}

	@Override
	protected void findView() {
		initTopBar();
		ResUtil resResUtil=ResUtil.getResofR(mContext);
		iv_left_button = (ImageView) root.findViewById(resResUtil.getId("iv_left_button"));
		listview_group1 = (GridView) root.findViewById(resResUtil.getId("listview_group1"));
		listview_group2 = (ListView) root.findViewById(resResUtil.getId("listview_group2"));
		search_no_result = root.findViewById(resResUtil.getId("listview_group3"));
		search_text_hint = (TextView) root.findViewById(resResUtil.getId("search_text_hint"));

		search_text_hint.setText("搜索关键字："+searchText);
		groups[0] = root.findViewById(resResUtil.getId("ll_group1"));
		groups[1] = listview_group2;
		groups[2] = search_no_result;

		// A missing panel is only logged here and does not stop setup.
		for(int i=0;i<3;i++){
			if(groups[i]==null){
				Log.d("Picker", "groups["+i+"] is null");
			}
		}
		listview_group1.setAdapter(recommandAdapter);
		listview_group2.setAdapter(resultAdapter);
		listview_group1.setCacheColorHint(0);
		listview_group2.setCacheColorHint(0);
		// Panel 0 is shown first, but fillResultData right after switches to panel 1 or 2, so
		// findView ends with the recommendation panel hidden.
		showGroup(0);
		fillResultData();


	}

	@Override
	public void onResume() {
		super.onResume();
		ResUtil resResUtil=ResUtil.getResofR(mContext);
		// Runs on every resume, so the title text has no click action while this screen is shown.
		root.findViewById(resResUtil.getId("tv_title")).setOnClickListener(null);
	}

	/**
	 * Each call sets one panel VISIBLE and the others GONE. An index outside 0 to 2 hides all
	 * three but is still recorded.
	 */
	public void showGroup(int groupId) {
		for (int i=0;i<3;i++) {
			groups[i].setVisibility(i==groupId?View.VISIBLE:View.GONE);
		}
		current_group = groupId;
	}

	@Override
	protected void setListener() {
		iv_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popBack();
			}
		});
		listview_group1.setOnItemClickListener(this);
		listview_group2.setOnItemClickListener(this);
	}

	/**
	 * Returning false leaves key events unconsumed by this fragment.
	 */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	/**
	 * The adapter is chosen by which view raised the click, and position indexes that adapter's
	 * list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == listview_group1) {
			handleClickedListener(recommandAdapter.getServiceList().get(position));
		}else{
			handleClickedListener(resultAdapter.getServiceList().get(position));
		}
	}
	
	/**
	 * accessAuthority is parsed as an int, and a non-numeric value throws NumberFormatException.
	 * Level 1 opens the service directly, level 2 requires a logged-in account, and levels 3 and 4
	 * also require a listed account level. Any other value does nothing.
	 */
	void handleClickedListener(final ServiceInfo service) {
		final Context mContext = this.mContext;
		UserModel accountModel = AccountsDbAdapter.getInstance(mContext)
				.getActiveAccount();
		int authority = Integer.parseInt(service.accessAuthority);
		switch (authority) {
		case 1:
			toPluginActivity(service, accountModel);
			break;
		case 2:
			if (accountModel == null) {
				toLoginActivity();
			} else {
				toPluginActivity(service, accountModel);
			}
			break;
		case 3:
		case 4:
			if (accountModel == null) {
				toLoginActivity();
			} else {
				UserModel model = accountModel;
				// Only these level codes, compared case-insensitively, may open the service. Any
				// other level gets the confirmation dialog instead.
				if (model.getmLevel().equalsIgnoreCase("0201") || model.getmLevel().equalsIgnoreCase("02")
						|| model.getmLevel().equalsIgnoreCase("0203")
						|| model.getmLevel().equalsIgnoreCase("0204")
						|| model.getmLevel().equalsIgnoreCase("0205")
						|| model.getmLevel().equalsIgnoreCase("03") ) {
					toPluginActivity(service, accountModel);
				} else {
					// The dialog is kept in sDialog so both buttons can dismiss it. The confirm
					// button opens real-name verification, and the cancel button records a
					// statistics event.
					sDialog = DialogUtil.confirm(
							mContext,
							"",
							"只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？",
							"放弃",
							"立即去", new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									toRealNameFragment();
									if (sDialog != null) {
										sDialog.dismiss();
									}
								}
							}, new View.OnClickListener() {// 拒绝实名制
																// 放弃状态
								@Override
								public void onClick(View arg0) {
									DcStatisticalUtil.OnEvent(mContext, "m051001", "拒绝实名制认证", "clk_other");
									if (sDialog != null) {
										sDialog.dismiss();
									}
								}
							});

				}

			}

		// Cases 3 and 4 have no break, so they continue into default, which only breaks.
		default:
			break;
		}


	}
	
	/**
	 * mContext must be a FragmentActivity for this cast to succeed. The replacement goes on the
	 * back stack so Back returns here. commitAllowingStateLoss commits even after state has been
	 * saved instead of throwing.
	 */
	private void toRealNameFragment() {
		FragmentManager fragmentManager = ((FragmentActivity) mContext)
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack("settingfragment");
		Fragment realNameFragment = new RealNameFragment();
		transaction.replace(
				ResUtil.getResofR(mContext).getId(
						"fragment_container"), realNameFragment);
		transaction.commitAllowingStateLoss();
	}
	
	/** 跳转到登录界面 */
	private void toLoginActivity() {
		// Starts LoginActivity from mContext. Nothing here waits for a login result or retries the
		// tapped service afterwards.
		Intent newintent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(newintent);
	}
	
	/** 访问服务 */
	private void toPluginActivity(ServiceInfo service, UserModel accountModel) {
		Log.i("Adapter", "Enter the toPluginActivity method!");
		Context mContext = this.mContext;

		if (accountModel != null) {
			UserModel model = accountModel;
			model.getmUserid();
		}

		String testUrl = service.serviceUrl;

		// The web view receives the service URL, name and id. The flag for hiding the second
		// right-hand button is set to false.
		Intent pIntent = new Intent(mContext, WebViewActivity.class);
		pIntent.putExtra(WebViewConstants.WV_URL_KEY, testUrl);
		pIntent.putExtra(WebViewConstants.WV_TITLE_KEY, service.serviceName);
		pIntent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, false);
		pIntent.putExtra(WebViewConstants.WV_SERVICE_ID_KEY, service.serviceId);
		mContext.startActivity(pIntent);
		Log.i("Adapter", "toPluginActivity done!");
	}

	/**
	 * 初始化标题栏
	 */
	private void initTopBar() {

		// The TitleView is created once over root, and later calls reuse it.
		if (titleView == null) {
			titleView = new TitleView(root);
		}
		titleView.setLeftResource(R.drawable.btn_back_selector);
		titleView.getLeftButton().setVisibility(View.VISIBLE);
		titleView.setRightButtonEnabled(false);
		titleView.setTitleText("更多结果");
		
		// The back button in the title bar pops back, the same as iv_left_button does in
		// setListener.
		titleView.setLeftOnClicklistener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popBack();
			}
		});
	}

}
