/*
 * Renders one section of search results and routes a tapped entry to the page it should open. The
 * section shows at most five ServiceInfo entries, titled by type, with a link that opens
 * MoreSearchFragment on the full list. The constructor creates the adapter before inflating the
 * views, so fillData works on views that already exist. handleClickedListener opens type 2 entries
 * directly. For other types it checks the entry's access level against the active account and then
 * sends the user to login, to real-name verification, or to a WebViewActivity that
 * toPluginActivity fills with extras chosen by type.
 */
package com.zalneno.smw.ui.search.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.ExpandListView;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;
import com.zalneno.smw.ui.search.adapter.SearchRecommandAdapter;
import com.zalneno.smw.ui.search.fragment.MoreSearchFragment;

import java.util.HashMap;
import java.util.List;

public class SearchListItemView extends AbsServiceView {

	TextView titleTV = null;
	ImageView online_group_icon = null;
	LinearLayout item_content_layout= null;
	TextView iv_more_service = null;
	ExpandListView result_listview = null;

	Context context = null;
	SearchRecommandAdapter resultAdapter = null;

	Dialog sDialog = null;

	/**
	 * Type 1 reads the service fields of ServiceInfo and type 2 reads ugcUrl, title, subtitle and
	 * imageUrl; any other value gets an empty title.
	 */
	int type;
	String searchText;

	public SearchListItemView(Context context, String tag, int type, String searchText) {
		super(context, tag);
		this.context = context;
		this.type = type;
		this.searchText = searchText;
		// Built before initViews because initViews attaches this adapter to result_listview.
		resultAdapter = new SearchRecommandAdapter(context, false,type);

		initViews();
	}

	@Override
	protected void initViews() {
		Log.i("ViewPager", toString() + " initViews called!");

		ResUtil resofR = ResUtil.getResofR(context);

		// Inflates only when the base class has not already provided a root view.
		if(root==null){
			root = View.inflate(context, resofR.getLayout("search_result_list_layout"), null);
		}

		titleTV = (TextView) root.findViewById(resofR.getId("title_tv"));
		online_group_icon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
		iv_more_service = (TextView) root.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
		result_listview = (ExpandListView) root.findViewById(resofR.getId("result_listview"));
		item_content_layout = (LinearLayout) root.findViewById(resofR.getId("item_content_layout"));

		result_listview.setAdapter(resultAdapter);

	}

	public void fillData(List<ServiceInfo> datas) {

		// A null list leaves the section unchanged, including any earlier title and entries.
		if(datas==null)
			return ;

		String title = "";
		switch (type) {
			case 1 :
				title = "服务";
				break;
			case 2:
				title = "服务体验报告";
				break;
		}


		titleTV.setText(title);
		online_group_icon.setVisibility(View.GONE);

		List<ServiceInfo> items = datas;

		// With 7 entries, items becomes the first 5 and the more link shows; the link passes all 7
		// to MoreSearchFragment. subList is a view backed by datas, not a copy.
		if (datas!=null && datas.size()>5){
			items = datas.subList(0, 5);
			iv_more_service.setVisibility(View.VISIBLE);
			//更多搜索
			iv_more_service.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.pushFragment(new MoreSearchFragment(datas, searchText,type));
				}
			});
		}
		else {
			iv_more_service.setVisibility(View.GONE);
		}

		if (resultAdapter == null) {
			resultAdapter = new SearchRecommandAdapter(context, false,type);
		}
		resultAdapter.setServiceList(items);
		resultAdapter.notifyDataSetChanged();

		// The position indexes the adapter's list, which holds at most five entries, so it matches
		// the visible row.
		result_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				handleClickedListener(resultAdapter.getServiceList().get(position));
			}
		});
	}

	public void showDDPage(Context context) {
		HashMap<String, String> params = new HashMap<>();
	}

	public void handleClickedListener(ServiceInfo serviceInfo) {
		// The account is null when no user is logged in, and each branch below checks for that
		// before using it.
		UserModel user = AccountsDbAdapter.getInstance(context).getActiveAccount();
		if(type==2){
			toPluginActivity(serviceInfo, user);
		}
		else {
			// accessAuthority must parse as an integer, or parseInt throws NumberFormatException.
			// Level 1 opens without login. Level 2 needs a logged-in user. Levels 3 and 4 also
			// need one of the listed account levels. Any other value does nothing.
			switch (Integer.parseInt(serviceInfo.accessAuthority)) {
				case 1:
					// An entry whose serviceUrl contains this fixed prefix goes to showDDPage
					// instead of the web view.
					if (serviceInfo.serviceUrl.contains("http://didi.con")) {
						showDDPage(getActivity());
					} else {
						toPluginActivity(serviceInfo, user);
					}
					break;
				case 2:
					if (user == null) {
						toLoginActivity(serviceInfo);
					} else {
						toPluginActivity(serviceInfo, user);
					}
					break;
				case 3:
				case 4:
					if (user == null) {
						toLoginActivity(serviceInfo);
					} else if (user.getmLevel().equalsIgnoreCase("0201")
							|| user.getmLevel().equalsIgnoreCase("02")
							|| user.getmLevel().equalsIgnoreCase("0203")
							|| user.getmLevel().equalsIgnoreCase("0204")
							|| user.getmLevel().equalsIgnoreCase("0205")
							|| user.getmLevel().equalsIgnoreCase("03")) {
						toPluginActivity(serviceInfo, user);
					} else {

						// sDialog is assigned the returned dialog before any click can occur, so
						// both listeners can dismiss it. The first listener opens the real-name
						// screen and the second records a refusal.
						sDialog = DialogUtil.confirm(context, "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								toRealNameFragment();
								if(sDialog!=null){
									sDialog.dismiss();
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String userId = "";
								if(user != null) {
									userId = user.getmUserid();
								}

								String cityCode = SpUtils.getStringToSp(
										context, CachConstants.SELECTED_CITY_CODE
								);

								// Logs the refusal as a statistics event before the dialog closes.
								DcStatisticalUtil.OnEvent(
										context,
										"m051001",
										"拒绝实名制认证",
										"clk_other"
								);
								if(sDialog!=null){
									sDialog.dismiss();
								}
							}
						});
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 跳到实名制界面
	 */
	private void toRealNameFragment() {
		// The cast needs context to be a FragmentActivity, and the container id must exist in that
		// activity's layout.
		FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Added to the back stack so that pressing back returns from the real-name screen.
		transaction.addToBackStack("settingfragment");
		transaction.replace(ResUtil.getResofR(context).getId("fragment_container"), new RealNameFragment());
		// Allows the commit even after the activity has saved its state; the change may then be
		// lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 跳转到登陆界面
	 */
	private void toLoginActivity(ServiceInfo serviceInfo) {
		// The key is the current time plus a random offset under 10000, in hex: 1000 ms plus 42
		// gives 1042, which is "412".
		String key = Long.toHexString(System.currentTimeMillis() + (long) (Math.random() * 10000));
		CallbackContext callbackContext = new CallbackContext<ServiceInfo, SearchListItemView>(key, serviceInfo, SearchListItemView.this);

		Intent intent = new Intent(context, LoginActivity.class);
		// The value that saveCallbackContext returns is passed to LoginActivity, so the stored
		// entry and this view can be found again after login.
		intent.putExtra("LOGIN_CALLBACK_KEY", CallbackManager.getInstance().saveCallbackContext(callbackContext));
		context.startActivity(intent);
	}

	/**
	 *  跳到对应服务
	 */
	private void toPluginActivity(ServiceInfo msg, UserModel user) {
		Log.i("Adapter", "Enter the toPluginActivity method!");

		String userId = "";
		if(user != null) {
			userId = user.getmUserid();
		}

		Intent intent = new Intent(context, WebViewActivity.class);
		String url = "", title = "", desc = "", image = "";
		// Comments are hidden only for type 2; is_hide_right is set below, whatever the type.
		boolean is_hide_comment = false, is_hide_right;
		switch (type){
			case 1:
				url = msg.serviceUrl;
				title = msg.serviceName;
				desc = msg.serviceDescription;
				image = msg.serviceImage;

				intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, false);
				intent.putExtra(WebViewConstants.WV_SERVICE_ID_KEY, msg.serviceId);
				intent.putExtra("service_tel", msg.serviceTel);
				intent.putExtra("service_provider", msg.serviceProvider);
				intent.putExtra("superState",
						"1".equals(msg.superState));
				intent.putExtra("serviceSuperUrl", msg.serviceSuperUrl);
				intent.putExtra("serviceSuperImage", msg.serviceImage);
				intent.putExtra("serviceSuperNav", msg.serviceSuperNav);
				intent.putExtra("serviceSuperShareDes",
						msg.serviceSuperShareDes);
				break;
			case 2:
				url = msg.ugcUrl;
				title = msg.title;
				desc = msg.subtitle;
				image = msg.imageUrl;

				intent.putExtra("serviceid",
						"");
				intent.putExtra("is_hide_collect",
						true);
				is_hide_comment = true;
				break;
		}
		// The right-side control is hidden only when the current city is XUZHOU.
		is_hide_right = CityConfig.CITYLIST.XUZHOU == CityConfig.getCurrentCity() ;

		intent.putExtra("url", url);
		intent.putExtra("title", title);// 传入顶部栏
		intent.putExtra("is_micro_topic", false);// 是否来自情景化入口
		intent.putExtra("display_top_bar", false);// 不显示顶部栏
		intent.putExtra("is_hide_comment", is_hide_comment);
		intent.putExtra("is_hide_right", is_hide_right);

		intent.putExtra(Constants.SHARED_URL, url);
		intent.putExtra(Constants.SHARED_CONTENT, desc);
		intent.putExtra(Constants.SHARED_TITLE, title);
		String urlPre = CityConfig.getCityImagelUrl();

		// The share image is the city image base URL, then "get", then the entry's image: base
		// "B/" with "x.png" gives "B/getx.png".
		image = urlPre + "get" + image;
		intent.putExtra(Constants.SHARED_IMAGE, image);

		context.startActivity(intent);
		Log.i("Adapter", "toPluginActivity done!");
	}

	@Override
	public View getView() {
		// Returns the root that initViews inflated or reused.
		return root;
	}

	@Override
	public void fillData(Object data, int index) {

	}
}
