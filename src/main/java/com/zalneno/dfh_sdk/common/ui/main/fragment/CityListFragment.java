package com.zalneno.dfh_sdk.common.ui.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.main.activity.SplashBaseActivity;
import com.zalneno.dfh_sdk.common.ui.main.adapter.CityListAdapter;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.CityConfig.CITYLIST;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.ChangeUserInfoRequest;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.AlphabetScrollBar;
import com.zalneno.dfh_sdk.widget.AlphabetScrollBar.OnAlphabetTouchedListener;
import com.zalneno.dfh_sdk.widget.GridViewWrapper;
import com.zalneno.dfh_sdk.widget.GridViewWrapper.SelectListener;
import com.zalneno.dfh_sdk.widget.NumButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, OnPageChangeListener,
		OnClickListener, OnItemClickListener, OnAlphabetTouchedListener{

	public TextView tvTitle;
	public NumButton btn_topleft;
	public NumButton btn_topright;
	private RelativeLayout topBar;
	private LinearLayout hiddenLayout;
	private ProgressDialog progressDialog;
	private ListView listView;
	private CityListAdapter listAdapter;
	private AlphabetScrollBar alphabetScrollBar;

	private View rootView;
	private Context context;
	private AccountsDbAdapter accountsDbAdapter;
	private UserModel userModel;
	// 外部传入的回调Handler
	private Handler callbackHandler;
	private Dialog confirmDialog;
	private CityListDbAdapter cityDbAdapter;
	public boolean searching = false;
	public static final int UPLOADING = 0;
	public static final int FOUND_CONTACTS = 3;
	public static final int NO_CONTACTS_LOCAL = 1;
	public static final int NO_CONTACTS_SERVER = 2;
	public static final int FOUND_CONTACT_ERROR = 4;
	public static final int HAVE_FRIEND = 6;
	public static final int UPDATE_UNREAD_FRIEND = 7;
	public static final int DISPLAY_CONTACTS = 8; // get contacts
	public static final int NO_CONTACTS = 9; // no contacts
	public static final int MSG_SEND_REQUEST_SUCCESS = 10;
	public static final int MSG_SEND_REQUEST_FAIL = 11;
	
	public static final int MSG_START_LOCATION = 12;
	public static final int MSG_END_LOCATION = 13;
	public static final int TO_ROLE = 14;

	public TextView location_name;
	
	private List<CityListModel> recommendCities = new ArrayList<CityListModel>();
	private View recommendView;

	public void setHandler(Handler handler){
		this.callbackHandler = handler;
	}
	 private boolean pendingLoad = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
		userModel = accountsDbAdapter.getActiveAccount();
		cityDbAdapter = CityListDbAdapter.getInstance(getActivity());

		rootView = inflater.inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),container, false);

		alphabetScrollBar = (AlphabetScrollBar) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		if (alphabetScrollBar != null) {
			alphabetScrollBar.setListener(this);
		}

		listAdapter = createListAdapter();
		listView = (ListView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		if (listView == null) {
			throw new RuntimeException(StringDecryptor.decrypt(""));
		}

		// 1, 项目公有的实现
		listView.setOnItemClickListener(this);

		// 2, 预留扩展点. 非学校版本增加listview HeaderOrFooter.
		if(CityConfig.getCurrentCity() != CityConfig.CITYLIST.SCHOOL){
			addListviewHeaderOrFooter(inflater, listView);
		}

		listView.setAdapter(listAdapter);
		//初始化加载器加载cursor
		getLoaderManager().initLoader(0,null,this);
		
		if(SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt("")).isEmpty() && CityConfig.getCurrentCity() != CityConfig.CITYLIST.SCHOOL){
			String locationCity = ((BaseContext)getActivity().getApplicationContext()).locationCity;
			if(locationCity!= null && !locationCity.isEmpty()){
				CityListModel	cityModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCity(locationCity.substring(0, locationCity.length()-1));
				if(cityModel == null){
					confirmDialog = DialogUtil.singleConfirm(getActivity(), "", StringDecryptor.decrypt("")+locationCity+StringDecryptor.decrypt(""), new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (confirmDialog != null) {
								confirmDialog.dismiss();
							}
						}
					});
				}
			}
		}

		return rootView;
	}
	
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")));
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	protected void displayDialog(String title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setMessage(message);
		if (!title.isEmpty()) {
			dialog.setTitle(title);
		}
		dialog.setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}

		});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}
	
	private Handler messageHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOADING:
				showProgress();
				break;
			case FOUND_CONTACTS:
				dismissProgress();
				break;
			case NO_CONTACTS_LOCAL:
			case NO_CONTACTS_SERVER:
				dismissProgress();
				DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
				break;
			case FOUND_CONTACT_ERROR:
				dismissProgress();
				DialogUtil.toast(getActivity(),StringDecryptor.decrypt(""));
				break;
			case HAVE_FRIEND:
				dismissProgress();
				break;

			case MSG_START_LOCATION:
				showProgress();
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_END_LOCATION), 2000);
				break;
			case MSG_END_LOCATION:
				if (getActivity() == null) {
					break;
				}
				dismissProgress();
				if(CityConfig.getCurrentCity() != CITYLIST.SCHOOL){
				final String locationCity = ((BaseContext)getActivity().getApplicationContext()).locationCity;
				if(locationCity != null && !locationCity.isEmpty()){
					location_name.setText(locationCity.substring(0, locationCity.length()-1));
					if(locationCity != null && !locationCity.isEmpty()){
						CityListModel	cityModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCity(locationCity.substring(0, locationCity.length()-1));
						if(cityModel != null && (cityModel == null || !StringDecryptor.decrypt("").equals(cityModel.getOpenState()))){
							location_name.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									CityListModel cityModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCity(locationCity.substring(0, locationCity.length()-1));
									String cityCode = cityModel.getCityCode();
									String cityName = cityModel.getCityName();
									SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityCode);
									SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityName);
									CityListCache.getCityList(cityCode,null);
									DialogUtil.toast(getActivity(), StringDecryptor.decrypt("")+ cityName);
									if(CityConfig.getCurrentCity() == CITYLIST.SCHOOL){
										changeSiteId(cityCode);
									}else{
										if (callbackHandler != null) {
											callbackHandler.obtainMessage(28).sendToTarget();
										}
										getActivity().getSupportFragmentManager().popBackStack();
									}
								}
							});
						}else{
							location_name.setOnClickListener(null);
							confirmDialog = DialogUtil.singleConfirm(getActivity(), "", StringDecryptor.decrypt("")+locationCity+StringDecryptor.decrypt(""), new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (confirmDialog != null) {
										confirmDialog.dismiss();
									}
								}
							});
							location_name.setTextColor(getResources().getColor(ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""))));
						}
					}
				}else{
					DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
				}
				}
				break;

			}
		}
	};
	
	/**
	 * 判断定位是否开启，两种定位方式中任一开启即认为是开启的
	 * @param context
	 * @return true 表示开启
	 */
	public final static boolean isOpenLocation(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(StringDecryptor.decrypt(""));
		boolean primaryEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(""));
		boolean secondaryEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(""));

		if (primaryEnabled || secondaryEnabled) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			listView.setAdapter(null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	protected void findView() {

		topBar = (RelativeLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

		hiddenLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		hiddenLayout.setVisibility(View.GONE);
		
		// 1，标题
		tvTitle = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		tvTitle.setText(StringDecryptor.decrypt(""));

		// 2, top bar 按钮.
		// 在启动页中隐藏返回按钮，其他界面显示返回按钮
		btn_topleft = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

		if (getActivity() instanceof SplashBaseActivity) {
			 btn_topleft.setText("");
			 btn_topleft.setVisibility(View.GONE);
		} else {
			 btn_topleft.setText("");
			 btn_topleft.setBackgroundResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
			 btn_topleft.setVisibility(View.VISIBLE);
		}
		
		if(CityConfig.getCurrentCity() == CITYLIST.SCHOOL){
			btn_topleft.setVisibility(View.GONE);
		}

		// 3,top bar 按钮
		btn_topright = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		// 扩展点.其余界面可能需要修改右上角的按钮
		btn_topright.setVisibility(View.GONE);
		
	}

	@Override
	protected void setListener() {
		
	}

	protected void addListviewHeaderOrFooter(LayoutInflater inflater,ListView listView) {
		// 增加定位城市
		final View v = LayoutInflater.from(getActivity()).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), listView,false);
		listView.addHeaderView(v, null, true);
		location_name = (TextView) v.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		final String locationCity = ((BaseContext)getActivity().getApplicationContext()).locationCity;
		if(locationCity == null){
			location_name.setText(StringDecryptor.decrypt(""));
			location_name.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!isOpenLocation(getActivity())){
						confirmDialog = DialogUtil.singleConfirm(getActivity(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (confirmDialog != null) {
									confirmDialog.dismiss();
								}
							}
						});
					}else{
						messageHandler.obtainMessage(MSG_START_LOCATION).sendToTarget();
					}
				}
			});
		}else if(locationCity!= null && !locationCity.isEmpty()){
			location_name.setText(locationCity.substring(0, locationCity.length()-1));
			final CityListModel	cityModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCity(locationCity.substring(0, locationCity.length()-1));
			if(cityModel == null || (cityModel != null && StringDecryptor.decrypt("").equals(cityModel.getOpenState()))){
				location_name.setTextColor(getResources().getColor(ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""))));
			}
			location_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(cityModel != null && (cityModel == null || !StringDecryptor.decrypt("").equals(cityModel.getOpenState()))){
						String cityCode = cityModel.getCityCode();
						String cityName = cityModel.getCityName();
						SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityCode);
						SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityName);
						CityListCache.getCityList(cityCode,null);
						DialogUtil.toast(getActivity(), StringDecryptor.decrypt("")+ cityName);
						if(CityConfig.getCurrentCity() == CITYLIST.SCHOOL){
							changeSiteId(cityCode);
						}else{
							if (callbackHandler != null) {
								callbackHandler.obtainMessage(28).sendToTarget();
							}
							getActivity().getSupportFragmentManager().popBackStack();
						}
					}else{
						DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
					}
				}
			});
		}
		
		recommendView = LayoutInflater.from(getActivity()).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), listView,false);
		//初始化推荐城市区域
		listView.addHeaderView(recommendView, null, true);
	}
	
	/**
	 * 加载获取显示推荐城市，并初始化onSelectListener()
	 */
	private void showRecommendCities() {
		// 增加常用城市.
		if(recommendCities.size() > 0 && recommendView != null){
			recommendView.setVisibility(View.VISIBLE);
			GridViewWrapper gridViewWrapper = null;
			LinearLayout ll_gridview = (LinearLayout) recommendView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			gridViewWrapper = new GridViewWrapper(getActivity(), recommendCities);
			View rootView = gridViewWrapper.getView();
			//设置推荐城市选中事件
			gridViewWrapper.setSelectListener(new SelectListener() {
				@Override
				public void onSelectListener(final CityListModel cityListModel) {
					SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityListModel.getCityCode());
					SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityListModel.getCityName());
					DialogUtil.toast(getActivity(), StringDecryptor.decrypt("")+ cityListModel.getCityName());
					CityListCache.getCityList(cityListModel.getCityCode(),null);
					if(CityConfig.getCurrentCity() == CITYLIST.SCHOOL){
						changeSiteId(cityListModel.getCityCode());
					}else{
						
						if (callbackHandler != null) {
							callbackHandler.obtainMessage(28).sendToTarget();
						}	
						getActivity().getSupportFragmentManager().popBackStack();
					}
				}
			});
			
			ll_gridview.addView(rootView);
		}else{
			if(recommendView != null){
				recommendView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getResofR(context).getId(StringDecryptor.decrypt(""))) {
			getActivity().getSupportFragmentManager().popBackStack();
		} 
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}


	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
			alphabetScrollBar.reset();
		}
	}


	// 哪个city要执行更换系统配置信息调用的接口
	private void changeSiteId(final String siteId){
		ChangeUserInfoRequest request = new ChangeUserInfoRequest();
		request.setSiteid(siteId);
		SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
		UserProxy.getInstance(getActivity()).changeUserInfo(request, new UserProxy.UserOperationCallback() {

			@Override
			public void onSuccess() {
				if(userModel != null){
					userModel.setmSiteId(siteId);
					accountsDbAdapter.insertOrUpdateProfile(getActivity().getApplicationContext(), userModel);
				}
				SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), siteId);
				if(userModel != null && (TextUtils.isEmpty(userModel.getRole()) || (!TextUtils.isEmpty(userModel.getRole()) && StringDecryptor.decrypt("").equals(userModel.getRole())))){
					messageHandler.obtainMessage(TO_ROLE).sendToTarget();
				}else{
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}

			@Override
			public void onFailed(int arg0) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		
		
	}

	protected CityListAdapter createListAdapter() {
		return new CityListAdapter(getActivity(), null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 1,扩展点.构建listView Header后调整
		
		if((position > 1) || (CityConfig.getCurrentCity() == CITYLIST.SCHOOL)){
			position = position - listView.getHeaderViewsCount();
			CityListModel cityListModel = listAdapter.getCityListModel(position);
			final String cityCode = cityListModel.getCityCode();
			final String cityName = cityListModel.getCityName();

			if(StringDecryptor.decrypt("").equals(cityListModel.getOpenState())){
				
				DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
			}else{
				SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityCode);
				SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), cityName);
				CityListCache.getCityList(cityCode,null);
				DialogUtil.toast(getActivity(), StringDecryptor.decrypt("")+ cityName);
				if(CityConfig.getCurrentCity() == CITYLIST.SCHOOL){
					changeSiteId(cityCode);
				}else{
					if (callbackHandler != null) {
						callbackHandler.obtainMessage(28).sendToTarget();
					}
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		}
	}
	
	@Override
	protected String statisticalPageCode() {
		return null;
	}
	
	@Override
	protected String statisticalPageName() {
		return StringDecryptor.decrypt("");
	}
	
	/**********************************************************************************************
	 * 使用Loader类加载器
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = new CursorLoader(context, null, null, null, null, null);
		if(listAdapter!= null){
			listAdapter.configureLoader(cursorLoader);
		}
		return cursorLoader;
	}
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {
		if (null != listAdapter) {
			if (null != recommendCities) {
				recommendCities.clear();
			}
		}else{
			return;
		}
		setRecommendCitys(newCursor);
		final Cursor oldCursor = listAdapter.swapCursor(newCursor);
		if(oldCursor != null){
			if (!oldCursor.isClosed()) { 
				oldCursor.close();
			}
		}
	}
	
	/**
	 * 取出level大于0的城市作为推荐城市，按level排序
	 * @param cursor
	 */
	protected void setRecommendCitys(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				final String cityCode = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
				final String cityName = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
				int level = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
				if(level > 0){
					CityListModel cityListModel = new CityListModel();
					cityListModel.setCityCode(cityCode);
					cityListModel.setCityName(cityName);
					cityListModel.setLevel(level);
					int index = 0;
					for (CityListModel m : recommendCities ) {
						if(m.getLevel() <= level){
							index += 1;
						}else{
							break;
						}
					}
					recommendCities.add(index, cityListModel);
				}
				cursor.moveToNext();
			}
			showRecommendCities();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (null != listAdapter) {
			Cursor oldCursor = listAdapter.swapCursor(null);
			if (null != oldCursor && !oldCursor.isClosed()) {
				oldCursor.close();
			}
		}
		
	}

	@Override
	public void onAlphabetTouched(String letter) {
		int section = Arrays.binarySearch(listAdapter.getSections(), letter);
		if (section >= 0) {
			int headerViewsCount = listView.getHeaderViewsCount();
			int position = listAdapter.getPositionForSection(section)
					+ headerViewsCount;
			listView.setSelection(position);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}
}
