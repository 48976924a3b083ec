/*
 * Shows a search screen with three mutually exclusive panels: a grid of recommended services, a
 * list of search results, and a no-result view. Recommendations come from a per-city
 * SharedPreferences cache and are refetched through ServiceProxy when the cache is missing or too
 * old. Search results are fetched the same way when the search button is tapped. Both kinds of
 * proxy callback post messages to mHandler, which fills the adapters and switches panels. A tapped
 * service goes through an access check that opens the plugin page, the login screen or a
 * verification dialog.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.model.ServiceListResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.adapter.SearchRecommandAdapter;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	
	/**
	 * Appended to the selected city code to form the cache key; prefixing "time_" gives the key of
	 * its save time, so city C uses "C_recommand_service_cache" and
	 * "time_C_recommand_service_cache".
	 */
	private final static String RECOMMAND_CACHE = "_recommand_service_cache";

	
	View root;
	
	// search button
	ImageView iv_left_button;
	ImageView iv_search;
	
	// search input
	EditText et_search_input;
	
	// search group
	GridView listview_group1;
	ListView listview_group2;
	View search_no_result;
	/**
	 * Index 0 is the recommendation container, 1 the result list, 2 the no-result view; showGroup
	 * relies on all three being set.
	 */
	View[] groups = new View[3];
	
	// data adapter
	SearchRecommandAdapter recommandAdapter;
	SearchRecommandAdapter resultAdapter;
	
	Gson gson = new Gson();
	
	private final static int FILL_RECOMMAND = 1;
	private final static int SHOW_GROUP = 2;
	private final static int FILL_RESULT = 3;
	/**
	 * 12 hours in milliseconds: 12*60*60*1000 = 43,200,000, which fits in an int.
	 */
	private final static int UPDATE_DELAY = 12*60*60*1000;
	Dialog sDialog = null;
	
    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread constructing
     * the fragment; proxy callbacks reach the adapters and panels only through its messages.
     */
    private final Handler mHandler =new Handler(){
        public void handleMessage(Message msg) {
        	switch(msg.what){
        	case FILL_RECOMMAND:
        		fillRecommandData((String)msg.obj);
        		break;
        	case SHOW_GROUP:
        		showGroup(((Integer)msg.obj).intValue());
        		break;
        	case FILL_RESULT:
        		fillResultData((String)msg.obj);
        		break;
        	}
        }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findView and setListener dereference root and both adapters, so these must be set before
		// they run.
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("search_fragment"),	container, false);
		
		recommandAdapter = new SearchRecommandAdapter(mContext,true);
		resultAdapter = new SearchRecommandAdapter(mContext,false);
		
		return root;
	}
	
	private void fillRecommandData(String json){
		
		// The response is a bare JSON array, so it is wrapped as the body field for Gson to map
		// into ServiceListResponse: "[...]" becomes {"body":[...]}. remove(null) returns true
		// while a null element remains, so the loop strips every null entry.
		String s = "{\"body\":"+json+"}";
		Log.e("Picker", s);
		ServiceListResponse list_item = gson.fromJson(s, ServiceListResponse.class);
		List<ServiceInfo> list = list_item.getBody();
		if (list != null)
		{
			while (list.remove(null));
		}
		
		recommandAdapter.setServiceList(list);
		recommandAdapter.notifyDataSetChanged();
		
	}
	
	private void fillResultData(String json){
		
		// Parsed and stripped of nulls the same way as the recommendations.
		String s = "{\"body\":"+json+"}";
		ServiceListResponse list_item = gson.fromJson(s, ServiceListResponse.class);
		List<ServiceInfo> list = list_item.getBody();
		if (list != null)
		{
			while (list.remove(null));
		}
		
		resultAdapter.setServiceList(list);
		resultAdapter.notifyDataSetChanged();
		
		// An empty result shows the no-result view (group 2); otherwise the result list (group 1).
		if(resultAdapter.getCount() == 0){
			showGroup(2);
		}else{
			showGroup(1);
		}
		
	}

	@Override
	protected void findView() {

		ResUtil res = ResUtil.getResofR(mContext);
		iv_left_button = (ImageView)root.findViewById(res.getId("iv_left_button"));
		iv_search = (ImageView)root.findViewById(res.getId("iv_search"));
		et_search_input = (EditText)root.findViewById(res.getId("et_search_input"));
		
		listview_group1 = (GridView)root.findViewById(res.getId("listview_group1"));
		listview_group2 = (ListView)root.findViewById(res.getId("listview_group2"));
		search_no_result = (View)root.findViewById(res.getId("listview_group3"));
		
		// Group 0 is the container holding the grid, not the grid itself, so showGroup hides
		// everything inside it.
		groups[0] = (View)root.findViewById(res.getId("ll_group1"));
		groups[1] = (View)listview_group2;
		groups[2] = (View)search_no_result;
		for (int i=0; i<3; i++)
		{
			if (groups[i] == null) Log.d("Picker", "groups["+i+"] is null");
		}
		
		listview_group1.setAdapter(recommandAdapter);
		listview_group2.setAdapter(resultAdapter);
		
		listview_group1.setCacheColorHint(0x00000000);
		listview_group2.setCacheColorHint(0x00000000);
		
		// Recommendations are visible before any data arrives.
		showGroup(0);
		
		String city_code = SpUtils.getStringToSp(mContext, "selected_city_code");
		final String key = city_code+RECOMMAND_CACHE;
		final String time_key = "time_"+key;
		// The cached JSON and its save time are read for the selected city only, so switching
		// cities uses a separate cache.
		String cache = SpUtils.getStringToSp(mContext, key);
		String timestamp = SpUtils.getStringToSp(mContext, time_key);
		
		boolean need_update = true;
		// Without a cache need_update stays true. With one, it is shown at once, and an empty
		// timestamp counts as 0, which makes its age exceed the limit and forces a refetch.
		if(cache.length()>0){
			showGroup(0);
			fillRecommandData(cache);
			
			if (timestamp.length() <= 0)
			{
				timestamp = "0";
			}
			long pre = Long.parseLong(timestamp);
			long cur = System.currentTimeMillis();
			// For example, a cache saved 13 hours ago gives 46,800,000 > 43,200,000, so it is
			// refetched; one saved 2 hours ago is kept.
			if((cur-pre)>UPDATE_DELAY){
				need_update = true;	
			}else{
				need_update = false;	
			}
		}
		
		if(need_update){
			ServiceProxy.getInstance(mContext).recommondService(city_code, "1", new ServiceProxy.ServiceCallback() {
				
				@Override
				public void onSuccess(String returnjson) {
					if(returnjson.length() > 0){
						
						mHandler.obtainMessage(FILL_RECOMMAND, returnjson).sendToTarget();
						
						// If a failed fetch had switched to the no-result view, fresh data brings
						// the recommendations back.
						if (current_group == 2)
						{
							Log.d("Picker", "show group 0.");
							mHandler.obtainMessage(SHOW_GROUP, 0).sendToTarget();
						}
			
						// Cache and timestamp are written only for a non-empty success, so a
						// failure leaves the previous cache and its age unchanged.
						SpUtils.putValueToSp(mContext,key,returnjson);
						SpUtils.putValueToSp(mContext, time_key, Long.toString(System.currentTimeMillis()));
					}
				}
				
				@Override
				public void onFailed(int status) {
					
					Log.d("Picker", "show group 2: "+status);
					// The no-result view replaces the recommendations only while they are showing,
					// so a failed refresh does not hide search results.
					if (current_group == 0)
					{
						mHandler.obtainMessage(SHOW_GROUP, 2).sendToTarget();
					}
					
				}
			});
		}
		
		
	}
	
	

	@Override
	public void onClick(View v) {
		
		if(v == iv_left_button){
			// The keyboard is hidden before popping back so it does not stay open over the
			// previous screen.
			UIUtil.hideSoftInput(mContext, et_search_input);
			popBack();			
		}else if(v == iv_search){
			String key = et_search_input.getText().toString().trim();
			// Empty or whitespace-only queries do nothing. Failures and empty responses leave the
			// current panel unchanged.
			if(key.length() != 0){
				
				String city_code = SpUtils.getStringToSp(mContext, "selected_city_code");
				ServiceProxy.getInstance(mContext).searchService(key, city_code, "1", new ServiceProxy.ServiceCallback() {
					
					@Override
					public void onSuccess(String returnjson) {
						if(returnjson.length() > 0){
							mHandler.obtainMessage(FILL_RESULT, returnjson).sendToTarget();
						}
					}
					
					@Override
					public void onFailed(int status) {
					}
				});
				
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		ResUtil res = ResUtil.getResofR(mContext);
		// Clears any click listener on the title view each time the fragment resumes.
		View toTV = root.findViewById(res.getId("tv_title"));
		toTV.setOnClickListener(null);
	}

	@Override
	protected void setListener() {

		iv_left_button.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		
		listview_group1.setOnItemClickListener(this);
		listview_group2.setOnItemClickListener(this);

	
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Reports every key as not handled here.
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}
	
	int current_group;
	/**
	 * current_group records the shown panel; the recommendation callbacks read it to decide
	 * whether to switch panels.
	 */
	public void showGroup(int which){
		for(int i=0; i<3; i++){
			groups[i].setVisibility(i==which?View.VISIBLE:View.GONE);
		}
		current_group = which;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is looked up in the list of the adapter behind the view that was tapped.
		if (parent == listview_group1)
		{
			handleClickedListener(recommandAdapter.getServiceList().get(position));
		}
		else
		{
			handleClickedListener(resultAdapter.getServiceList().get(position));
		}
	}
	
	
	/**
	 * accessAuthority is parsed as an int. 1 opens the service directly. 2 requires an active
	 * account, otherwise it opens login. 3 and 4 also require the account level to be one of the
	 * listed codes. Any other value does nothing.
	 */
	void handleClickedListener(ServiceInfo appinfo)
	{
		
		final Context context = mContext;
		UserModel um = AccountsDbAdapter.getInstance(context).getActiveAccount();
		final UserModel usermodel = um;
		int serviceAuth = Integer.parseInt(appinfo.accessAuthority);
		switch (serviceAuth)
		{
		case 1:
		{
			toPluginActivity(appinfo, um);
			break;
		}
		case 2:
		{
			if (um == null)
			{
				toLoginActivity();
				break;
			}
			toPluginActivity(appinfo, um);
			break;
		}
		case 3:
		case 4:
		{
			if (um == null)
			{
				toLoginActivity();
				break;
			}
			
			// Below the listed levels a confirm dialog is shown. Its first listener opens
			// RealNameFragment, and its second records a statistic event with the city and user
			// id. Each dismisses the dialog through the sDialog field.
			if (!um.getmLevel().equalsIgnoreCase("0201") && !um.getmLevel().equalsIgnoreCase("02") && !um.getmLevel().equalsIgnoreCase("0203") && !um.getmLevel().equalsIgnoreCase("0204") && !um.getmLevel().equalsIgnoreCase("0205") && !um.getmLevel().equalsIgnoreCase("03"))
			{
				sDialog = DialogUtil.confirm(context, "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						toRealNameFragment();
						if (sDialog != null)
						{
							sDialog.dismiss();
						}
					}
				},
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String userId = "";
						if (usermodel != null)
						{
							userId = usermodel.getmUserid();
						}

						String cityId = SpUtils.getStringToSp(context, "selected_city_code");
						StatisticProxy.getInstance().onEvent(context, "m051001", cityId, CommonUtil.getVersion(context), "clk_other",
								"拒绝实名制认证", "", userId);
						
						if (sDialog != null)
						{
							sDialog.dismiss();
						}
					}
				});
				break;
			}
			
			toPluginActivity(appinfo, um);
			break;
		}
		}
	}	
   
    /**
     * 转入实名认证界面
     */
    private void toRealNameFragment() {
    	
    	Context context = mContext;
    	// mContext must be a FragmentActivity containing fragment_container.
    	FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Adding to the back stack lets back return to this search screen.
		ft.addToBackStack("settingfragment");
		ft.replace(ResUtil.getResofR(context).getId("fragment_container"),
				new RealNameFragment());
		// commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
		// state.
		ft.commitAllowingStateLoss();
    }
	
    private void toLoginActivity() {
    	Context context = mContext;
		// Login is started as a separate activity; the tapped service is not opened afterwards.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
    }
    
	private void toPluginActivity(ServiceInfo info, UserModel user){
		Context context = mContext;
		Log.i("Adapter", "Enter the toPluginActivity method!"); 
		String userId="";
		if(user!=null){
			userId = user.getmUserid();
		}
		Intent intent = new Intent(context, PluginActivity.class);
		intent.putExtra("url", info.serviceUrl);
		intent.putExtra("title", info.serviceName);
		// The plugin page receives the service URL, name and id, with sharing enabled.
		intent.putExtra("is_micro_topic", false);
		intent.putExtra("display_top_bar", true);
		intent.putExtra("serviceid", info.serviceId);
		// is_hide_right is true whenever the current city is not DEFAULT.
		intent.putExtra("is_hide_right", AppConfig.CURRENT_CITY!=AppConfig.CITYLIST.DEFAULT);
		intent.putExtra("shared_tag", true);
		
		intent.putExtra("shared_url", info.serviceUrl);
		intent.putExtra("shared_content", info.serviceDescription);
		intent.putExtra("shared_title", info.serviceName);
		
		String PRODUCTION_HTTP_IMG_SERVER = ServerConfig.PRODUCTION_HTTP_IMG_SERVER;
	    // The share image URL is the image server, then "image/get", then serviceImage, joined
	    // with nothing in between.
	    String imguuid=PRODUCTION_HTTP_IMG_SERVER+"image/get"+info.serviceImage;
		
	    intent.putExtra("shared_image",imguuid);
		context.startActivity(intent);
		Log.i("Adapter", "toPluginActivity done!"); 

	}	

}
