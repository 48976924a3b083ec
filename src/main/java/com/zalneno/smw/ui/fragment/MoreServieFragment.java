/*
 * Shows a two-pane catalogue of services: a narrow list of service groups on the left and a grid
 * of the selected group's services on the right, for the source in mFrom ("2" for government
 * services, "3" for life services). onCreateView shows a cached JSON list from shared preferences
 * at once if there is one, or a loading animation if not, and then requests a fresh list.
 * parseServiceList keeps only depth-3 groups in mServiceGroupList and posts a message to mHandler,
 * which refreshes both adapters. The handler uses the adapters and titleView built in findView, so
 * those must exist before a message is handled. Tapping a service checks its accessAuthority
 * against the active account, then opens the plugin page, the login page or a real-name prompt.
 */
package com.zalneno.smw.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.MoreServiceItem;
import com.zalneno.smw.model.MoreServiceResponse;
import com.zalneno.smw.model.MoreServiceResponseList;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.adapter.MoreServiceItemGridViewAdapter;
import com.zalneno.smw.ui.adapter.MoreServiceListAdapter;
import com.zalneno.smw.ui.widget.AnimaLoadingView;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多服务类
 *
 */
public class MoreServieFragment extends BaseFragment implements OnClickListener,OnItemClickListener{
	
	/**
	 * Message codes that parseServiceList and the network callback post to mHandler; each one
	 * picks a branch of the view update.
	 */
	private static final int GET_MORE_SERVICE_LIST_SUCCESS = 1001;
	private static final int GET_MORE_SERVICE_LIST_FAIL = 1002;
	private static final int NO_ANY_SERVICE = 1003;
    TitleView titleView;
    
	/**
	 * Source of the page: it picks the title, the cache key and the request parameter. Only "2"
	 * and "3" are handled; any other value leaves the title unset and shows no cached list.
	 */
	private String mFrom;

	private Gson gson = new Gson();

	private View mView;
	private GridView moreServiceGridview;
	private ListView mServiceTypeListView;

	/**
	 * Holds only the depth-3 groups. It is created once and then cleared and refilled on each
	 * parse, and the list adapter is given this same list.
	 */
	private List<MoreServiceResponse> mServiceGroupList;

	private MoreServiceListAdapter mServiceListAdapter;
	private MoreServiceItemGridViewAdapter mServiceGridViewAdapter;
	private LayoutInflater mInflater;
	/**
	 * Index of the selected group. The handler clamps it when a reload brings fewer groups.
	 */
	private int selectposition = 0;
	private DisplayMetrics dm;
	/**
	 * Read from dm on each onCreateView; screenWidth sets the list width and the grid item height
	 * in findView.
	 */
	private int screenWidth, screenheight;
	
	/**
	 * 政府服务列表的缓存键
	 */
	public static final String GOVERN_MORE_SERVICE_LIST_KEY = "govern_more_service_list_key";
	
	/**
	 * 生活服务列表的缓存键
	 */
	public static final String LIFE_MORE_SERVICE_LIST_KEY = "life_more_service_list_key";
	
	public TextView service_background;
	private RelativeLayout service_content;
	private LinearLayout no_more_data_panel;
	private ImageView no_more_data_img;
	private TextView no_more_data_tv;
	private AnimaLoadingView pageLoading;
	
	private Dialog sDialog = null;	//提示框
	
	public TextView tvTitle;
	private String titleName;
	private RelativeLayout top_title;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
	 * view changes below run on that thread whichever thread posts the message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_MORE_SERVICE_LIST_SUCCESS:
				
				if(pageLoading!=null){
					pageLoading.stopRender();
					pageLoading.setVisibility(View.INVISIBLE);
					// Swaps the loading animation for the content panes; the same swap is done on
					// failure.
					service_content.setVisibility(View.VISIBLE);
					service_background.setVisibility(View.VISIBLE);
				}
				mServiceListAdapter.setMoreServiceGroupList(mServiceGroupList);
				//设置默认选项
				mServiceListAdapter.setSelectedPosition(selectposition);
				mServiceListAdapter.notifyDataSetChanged();
				
				// selectposition survives reloads, so a cached list and a later network list both
				// open on the same group; if the new list has fewer groups the first one is used.
				if(selectposition >= mServiceGroupList.size()){
					selectposition = 0;
					mServiceListAdapter.setSelectedPosition(selectposition);
				}
				// The group list can be empty even after SUCCESS, when the body has entries but
				// none has depth 3. For example, depths [1, 2] give an empty list, selectposition
				// 0 >= 0 resets it to 0, and the grid gets null.
				mServiceGridViewAdapter.setServiceItemList(mServiceGroupList.isEmpty() ? null : mServiceGroupList.get(selectposition).services);
				mServiceGridViewAdapter.notifyDataSetChanged();
				
				if(titleName!=null){
	                titleView.setTitleText(titleName);
				}
				
				break;
			// On failure any cached list already on screen stays as it is; only the loading state
			// is cleared.
			case GET_MORE_SERVICE_LIST_FAIL:
				if(pageLoading!=null){
					pageLoading.stopRender();
					pageLoading.setVisibility(View.INVISIBLE);
					service_content.setVisibility(View.VISIBLE);
					service_background.setVisibility(View.VISIBLE);
				}
				break;
			// Posted when the response body is an empty list; it shows the empty-state panel in
			// place of the loading view.
			case NO_ANY_SERVICE:
				pageLoading.setVisibility(View.INVISIBLE);
				no_more_data_panel.setVisibility(View.VISIBLE);
				no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_collection_data"));
				no_more_data_tv.setText("空空一片，请稍后再来！");
				break;
			}
		};
	};

	/**
	 * Used by the system when it recreates the fragment; the source is then restored from the
	 * saved state.
	 */
	public MoreServieFragment() {
		super();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreateView reads back when mFrom is null.
		outState.putString("more_service_from", mFrom);
	}

	/**
	 * The fragment takes its source through this constructor, and the annotation silences the lint
	 * check that warns about non-default constructors in fragments.
	 */
	@SuppressLint("ValidFragment")
	public MoreServieFragment(String fromFragment) {
		super();
		this.mFrom = fromFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		// A source given to the constructor wins; the saved value is used only when the system
		// recreates the fragment through the no-argument constructor.
		if(mFrom == null && savedInstanceState != null){
			mFrom = savedInstanceState.getString("more_service_from");
		}
		mView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("more_service_layout"), container, false);
		// The metrics are fetched once and kept in dm across view recreations.
		if(dm==null)
		{
			dm = new DisplayMetrics(); 
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		screenWidth = dm.widthPixels; 
		screenheight = dm.heightPixels;
		
		service_content = (RelativeLayout)mView.findViewById(ResUtil.getResofR(mContext)
				.getId("service_content"));
		
		no_more_data_panel = (LinearLayout)mView.findViewById(ResUtil.getResofR(mContext)
				.getId("no_more_data_panel"));
		
		no_more_data_img = (ImageView)mView.findViewById(ResUtil.getResofR(mContext)
				.getId("no_more_data_img"));
		
		no_more_data_tv = (TextView)mView.findViewById(ResUtil.getResofR(mContext)
				.getId("no_more_data_tv"));
		
		pageLoading = (AnimaLoadingView) mView.findViewById(ResUtil.getResofR(mContext)
				.getId("whole_page_loading"));
		
		service_background = (TextView) mView.findViewById(ResUtil.getResofR(mContext)
				.getId("service_background"));
		boolean networkStatus = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
		String goverMentServicejson = SpUtils.getStringToSp(mContext, GOVERN_MORE_SERVICE_LIST_KEY);
		String lifeServicejson = SpUtils.getStringToSp(mContext, LIFE_MORE_SERVICE_LIST_KEY);
		// With a network, a cached list is parsed without writing it back (false) and shown
		// straight away, while the request below replaces it later; with no cache, the loading
		// animation runs until a message arrives.
		if(networkStatus){
			if(mFrom.equals("2")){
				if(!goverMentServicejson.isEmpty()){
					parseServiceList(goverMentServicejson, false);
				}else{
					service_content.setVisibility(View.INVISIBLE);
					service_background.setVisibility(View.INVISIBLE);
					no_more_data_panel.setVisibility(View.INVISIBLE);
					pageLoading.setVisibility(View.VISIBLE);
					pageLoading.startRender();
				}
			}else if(mFrom.equals("3")){
				if(!lifeServicejson.isEmpty()){
					parseServiceList(lifeServicejson, false);
				}else{
					service_content.setVisibility(View.INVISIBLE);
					service_background.setVisibility(View.INVISIBLE);
					no_more_data_panel.setVisibility(View.INVISIBLE);
					pageLoading.setVisibility(View.VISIBLE);
					pageLoading.startRender();
				}
			}
		}else{
			no_more_data_panel.setVisibility(View.VISIBLE);
			no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
			no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
		}
		// The request is made only with a network. Its success overwrites both the cache and the
		// list on screen.
		if(networkStatus)
		{
			getServiceListData();
		}
		return mView;
		
	}
	


	@Override
	protected void findView() {
		titleView = new TitleView(mView);
		if(mFrom.equals("2")){
			titleView.setTitleText("政府服务");
		}else if(mFrom.equals("3")){
			titleView.setTitleText("生活服务");
		}
        titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
        titleView.setLeftText("");
        titleView.setLeftOnClicklistener(this);
        titleView.getRightButton().setVisibility(View.INVISIBLE);
        titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable("icon_point_instruction"));
        titleView.setDriverVisibility(View.VISIBLE);

        

		// Wires the group list, the grid and their adapters; the handler later fills these
		// adapters.
		moreServiceGridview = (GridView)mView.findViewById(ResUtil.getResofR(mContext).getId("moreservice_gridview"));
		mServiceListAdapter = new MoreServiceListAdapter(mContext,"2");
		mServiceTypeListView = (ListView)mView.findViewById(ResUtil.getResofR(mContext).getId("service_list"));
		mServiceTypeListView.setAdapter(mServiceListAdapter);


		// 设置背景列表背景宽度
		int smalllayoutwidth = screenWidth / 4;
		service_background.getLayoutParams().width = smalllayoutwidth;
		mServiceTypeListView.getLayoutParams().width = smalllayoutwidth;

		// 每个item高度
		int itemHeight = screenWidth / 3 * 2 / 3;
		mServiceGridViewAdapter = new MoreServiceItemGridViewAdapter(mContext, null, itemHeight);

		moreServiceGridview.setAdapter(mServiceGridViewAdapter);
		moreServiceGridview.setOnItemClickListener(this);

		mServiceTypeListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Tapping a group updates the list highlight and loads that group's services into
				// the grid right away, with no new request.
				selectposition = position;
				mServiceListAdapter.setSelectedPosition(position);
				mServiceListAdapter.notifyDataSetInvalidated();

				MoreServiceResponse groupService = mServiceListAdapter.getItem(position);

				mServiceGridViewAdapter.setServiceItemList(groupService.services);
				mServiceGridViewAdapter.notifyDataSetChanged();

			}
		});
	}
	

	private void getServiceListData() {
		// Clears titleName before each request, so the handler sets the title text only if
		// titleName is set again after that.
		titleName = null;
		String cityId = SpUtils.getStringToSp(getActivity(),
				"selected_city_code");
		// Sends the source and the selected city code stored in shared preferences; either
		// callback may run before or after a cached list is shown.
		ServiceProxy.getInstance(getActivity()).getMoreServiceList(mFrom, cityId,new ServiceProxy.ServiceCallback() {
			@Override
			public void onSuccess(String result) {
				// A null result counts as a failure and only clears the loading state.
				if(result!=null){
					parseServiceList(result, true);
				}else{
					mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
				}
			}
			@Override
			public void onFailed(int errorcode) {
				mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
			}
		});
	}
	
	/**
	 * If Gson gives no response object, nothing is posted and the page stays as it was, for
	 * example still loading.
	 */
	private void parseServiceList(String result, boolean isNetworkResponse) {
		MoreServiceResponseList serverResponse = gson.fromJson(result, MoreServiceResponseList.class);
		if (null != serverResponse) {
			List<MoreServiceResponse> servicelist = serverResponse.body;
			if (null != servicelist) {
				if (servicelist.size() > 0) {
					
					// Only a network response with a non-empty body is cached, so an empty or
					// failed response never overwrites a stored list.
					if(isNetworkResponse){
						if(mFrom.equals("2")){
							SpUtils.putValueToSp(mContext, GOVERN_MORE_SERVICE_LIST_KEY, result);
						}else if(mFrom.equals("3")){
							SpUtils.putValueToSp(mContext, LIFE_MORE_SERVICE_LIST_KEY, result);
						}
					}
					
					if(mServiceGroupList == null){
						mServiceGroupList = new ArrayList<MoreServiceResponse>();
					}
					mServiceGroupList.clear();
					for(MoreServiceResponse listItem:servicelist){
						// Groups of any other depth are skipped and never reach the adapters.
						if(listItem.depth == 3){
							mServiceGroupList.add(listItem);
						}else{
							int topTitleDepth = listItem.depth;
						}
					}
					// The handler reads mServiceGroupList when it runs, not when the message is
					// posted.
					mHandler.obtainMessage(GET_MORE_SERVICE_LIST_SUCCESS).sendToTarget();
				}else{
					mHandler.obtainMessage(NO_ANY_SERVICE).sendToTarget();
				}
			} else {
				mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
			}
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View view) {
		// The back button in the title pops the activity's fragment back stack.
		if (view == titleView.getLeftButton()) {
	    	FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.popBackStack();
		}

	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 点击服务，按访问权限跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null account is treated as not logged in.
		UserModel userModel = AccountsDbAdapter.getInstance(getActivity())
				.getActiveAccount();
		MoreServiceItem mItem = (MoreServiceItem) mServiceGridViewAdapter.getItem(position);
		// Authority 1 opens the service for anyone, 2 needs a login, and 3 and 4 need a login plus
		// one of six accepted level codes (compared ignoring case). Any other value does nothing.
		switch (mItem.accessAuthority) {
		case 1:
			toPluginActivity(mItem, userModel);
			break;
		case 2:
			if (userModel == null) {
				toLoginActivity();
			} else {
				toPluginActivity(mItem, userModel);
			}
			break;
		case 3:
		case 4:
			if (userModel == null) {
				toLoginActivity();
			} else {
				if (!userModel.getmLevel().equalsIgnoreCase(
						"0201")
						&& !userModel.getmLevel().equalsIgnoreCase(
								"02")
						&& !userModel
								.getmLevel()
								.equalsIgnoreCase(
										"0203")
						&& !userModel
								.getmLevel()
								.equalsIgnoreCase(
										"0204")
						&& !userModel
								.getmLevel()
								.equalsIgnoreCase(
										"0205")
						&& !userModel.getmLevel().equalsIgnoreCase(
								"03")) {
					// sDialog keeps the dialog so that the second listener can dismiss it. One
					// listener opens the real-name page; the other logs the refusal and closes the
					// dialog.
					sDialog = DialogUtil
							.confirm(
									getActivity(),
									"",
									"只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？",
									"放弃",
									"立即去",
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											toRealNameFragment();
										}
									}, new OnClickListener() {
										@Override
										public void onClick(View v) {
											String userId = "";
											if(userModel != null){
												userId = userModel.getmUserid();
											}
											String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
											StatisticProxy.getInstance().onEvent(getActivity(), "m051001", 
													cityId, CommonUtil.getVersion(getActivity()), 
													"clk_other", "拒绝实名制认证", "", userId);
											if (sDialog != null) {
												sDialog.dismiss();
											}
										}
									});
				} else {
					toPluginActivity(mItem, userModel);
				}
			}
			break;
		}
	}
	
	
	/**
	 * 进入到实名认证页面.
	 */
	private void toRealNameFragment() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // The back-stack entry lets the back button return to this catalogue from the real-name
        // page.
        transaction.addToBackStack("settingfragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), new RealNameFragment());
        // 事务提交
        transaction.commitAllowingStateLoss();
	}

	/**
	 * 登陆页面
	 */
	private void toLoginActivity() {
		Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		getActivity().startActivity(loginIntent);
	}

	/**
	 * Logs a service-click statistic, then starts PluginActivity with the service's URL, name and
	 * id plus the sharing extras.
	 */
	private void toPluginActivity(MoreServiceItem moreServiceItem, UserModel userModel) {
		String userId = "";
		if(userModel != null){
			userId = userModel.getmUserid();
		}
		String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
		StatisticProxy.getInstance().onEvent(getActivity(), "m0522", 
				cityId, CommonUtil.getVersion(getActivity()), 
				"clk_ser", moreServiceItem.serviceName, "", userId);
		String url = moreServiceItem.serviceUrl;
		String title = moreServiceItem.serviceName;
		Intent pluginIntent = new Intent(getActivity(), PluginActivity.class);
		pluginIntent.putExtra("url", url);
		pluginIntent.putExtra("title", title);
		pluginIntent.putExtra("is_micro_topic", false);
		pluginIntent.putExtra("display_top_bar", true);
		pluginIntent.putExtra("serviceid", moreServiceItem.serviceId);//服务id
		// The flag is true for any current city other than DEFAULT.
		pluginIntent.putExtra("is_hide_right", AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT );//是否隐藏右上角按钮
		pluginIntent.putExtra("shared_tag", true);
		pluginIntent.putExtra("shared_url", moreServiceItem.serviceUrl);
		pluginIntent.putExtra("shared_content", moreServiceItem.serviceName);
		pluginIntent.putExtra("shared_title", moreServiceItem.serviceName);
		
		StringBuilder stringBuilder = new StringBuilder();
		// The image URL joins the image server base, "image/get" and serviceImage with no
		// separator added, so serviceImage must bring any separator it needs.
		stringBuilder.append(ServerConfig.PRODUCTION_HTTP_IMG_SERVER).append("image/get").append(moreServiceItem.serviceImage);
		pluginIntent.putExtra("shared_image", stringBuilder.toString());
		getActivity().startActivity(pluginIntent);
	}

	@Override
	public String getUmsAgentPageName() {
		
		// This fragment gives no page name for the statistics agent.
		return null;
	}

}
