/*
 * A settings screen for the logged-in account. onCreateView inflates the layout, findView binds
 * the rows and the notice switch, and setListener sends their clicks to onClick. onResume calls
 * fillData, which reads the active account's real-name status into the labels and into two flags,
 * allowRealname and loginning; toRealName acts on those flags later. Row clicks either start the
 * login or password activity, or put another fragment into the container with id
 * fragment_container and add it to the back stack. A city chosen in the city list comes back
 * through voiceHandler, which stops loading, clears cached per-city data and asks MainActivity to
 * switch city.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.main.fragment.CityListFragment;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateUtil;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoiceInformationFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.CTHttpClient;
import com.zalneno.dfh_sdk.utils.httpUtils.CTHttpDownloader;
import com.zalneno.dfh_sdk.utils.httpUtils.utils.ThreadsPool;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.activity.ResetPwdActivity;
import com.zalneno.smw.ui.about.AboutFragment;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.widget.Switch;
import com.zalneno.smw.util.JumpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Settings fragment that is also the click listener for every row and for the title back button.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

	public LinearLayout llTelephoneBind;
	public LinearLayout citypanel;
	public LinearLayout llchangecity;
	public LinearLayout lladdress;
	public LinearLayout address_panel;
	public LinearLayout llissue;
	public LinearLayout llReceivMsg;//接收消息
	public LinearLayout llUpdate;//更新
	public LinearLayout llAbout;//关于
	public LinearLayout llResetPassword;//重置密码
	private ImageView ivVersion;
	private TextView tvUpdate;

	/**
	 * Its state is saved under the preference key "is_accept_message" on each toggle and read back
	 * in findView.
	 */
	private Switch swNotice;//接收消息的开关
	public LinearLayout llsettag;
	private ImageView settag_bottom;

	/**
	 * Re-read from the accounts database on each real-name or phone-row click, not kept in sync
	 * between clicks.
	 */
	private UserModel activeUser;
	/**
	 * Set by fillData: true when the account's level is "01" or null, false for any other level or
	 * when there is no account.
	 */
	private boolean allowRealname;
	/**
	 * True when fillData last found an active account, false otherwise.
	 */
	private boolean loginning;

	private UpdateUtil up = new UpdateUtil();
	private TextView current_city;
	private MyHomePageFragment homeFragment;


	/**
	 * Fixed at false, so toRealName opens the real-name page only when allowRealname is true.
	 */
	private static final boolean gotoRealNameDirect = false;

	/**
	 * Set in onCreateView; fillData, findView and setListener look up views through it, so they
	 * need onCreateView to have run first.
	 */
	View root;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout id is looked up by name through ResUtil, and attachToRoot is false because
		// the container attaches the returned view itself.
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("setting_fragment"), container, false);
		return  root;
	}
	void fillData(){
		//数据填充
		TextView tvRealName = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvRealName"));
		TextView tvTelephoneBind = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvTelephoneBind"));
		// Starts true and is cleared for every level except "01" and null; when false the
		// goto_realname view becomes INVISIBLE, which keeps its space in the row.
		boolean showGoto_RealName = true;
		UserModel userModel= AccountsDbAdapter.getInstance(mContext).getActiveAccount();
		allowRealname = false;


		// Worked cases: level "0203" shows "认证中" in grey and hides the arrow; "01" leaves the text
		// as it is, keeps the arrow and sets allowRealname; an unlisted code such as "04" hides
		// the arrow and leaves allowRealname false.
		if(userModel !=null){
			String mLevel = userModel.getmLevel();
			if(mLevel != null){
				if(mLevel.equals("02")){
					tvRealName.setText("实名认证√");
					showGoto_RealName = false;
				}
				else if(mLevel.equals("03")){
					tvRealName.setText("高级实名认证√");
					showGoto_RealName = false;
				}
				else if(mLevel.equals("0201") || mLevel.equals("0203") || mLevel.equals("0204") || mLevel.equals("0205")){
					tvRealName.setText("认证中");
					tvRealName.setTextColor(Color.parseColor("#AAAAAA"));
					showGoto_RealName = false;
				}else if (mLevel.equals("01")){
					allowRealname = true;
				}else {
					showGoto_RealName = false;
				}
			}else {
				// A null level is handled like "01": the page is allowed, and the label is
				// cleared.
				allowRealname = true;
				tvRealName.setText("");
			}
			String mobileBound = userModel.getmMobilesBound();
			if (mobileBound != null){
				if(mobileBound.equalsIgnoreCase("01")){
				}
			}
			loginning = true;
		}else {
			// With no account both labels are emptied and both flags cleared, so a later real-name
			// click is sent to login.
			tvRealName.setText("");
			tvTelephoneBind.setText("");
			allowRealname = false;
			loginning = false;
		}
		if (showGoto_RealName  == false){
			root.findViewById(ResUtil.getResofR(mContext).getId("goto_realname")).setVisibility(View.INVISIBLE);	
		}

	}

	@Override
	protected void findView(){


		llTelephoneBind = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llTelephoneBind"));
		citypanel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("citypanel"));
		llReceivMsg = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llReceivMsg"));

		llchangecity = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llchangecity"));
		address_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("address_panel"));

		lladdress = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("lladdress"));

		llissue = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llissue"));

		llUpdate = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llUpdate"));
		llAbout = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llAbout"));

		swNotice = (Switch) root.findViewById(ResUtil.getResofR(mContext).getId("swNotice"));
		// The switch starts checked when the preference has never been written.
		boolean is_accept_message = SpUtils.getBooleanToSp(getActivity(),"is_accept_message",true);
		swNotice.setChecked(is_accept_message);
		ivVersion = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("ivVersion"));
		tvUpdate = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvUpdate"));
		llResetPassword = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llResetPassword"));

		llsettag =  (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llsettag"));
		current_city = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("current_city"));

		settag_bottom = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("settag_bottom"));

		String city = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_NAME);

		// Same label text that voiceHandler rebuilds after a new city is chosen.
		final String cityStr = "当前城市：" +city;
		current_city.setText(cityStr);

		boolean haveNewVersion = haveNewVersion();
		// Exactly one of the two views is visible: the new-version icon when an update is
		// reported, otherwise the update text; INVISIBLE keeps the row layout steady.
		if(haveNewVersion){
			ivVersion.setVisibility(View.VISIBLE);
			tvUpdate.setVisibility(View.INVISIBLE);
		} else {
			ivVersion.setVisibility(View.INVISIBLE);
			tvUpdate.setVisibility(View.VISIBLE);
		}

		// For any city configuration other than DEFAULT the address, city and tag rows and
		// settag_bottom are GONE and take no space.
		if(!(CityConfig.getCurrentCity()==CityConfig.CITYLIST.DEFAULT)){
			address_panel.setVisibility(View.GONE);
			citypanel.setVisibility(View.GONE);
			llsettag.setVisibility(View.GONE);
			settag_bottom.setVisibility(View.GONE);

		}

		// initTitleViews uses getView(), which returns the view only after onCreateView has
		// returned.
		initTitleViews();

	}


	/**
	 * Compares the installed versionCode, or "0" when the package lookup fails, with the remote
	 * version stored under REMOTE_VERSION_ID, and returns UpdateUtil.compareVersion's result
	 * unchanged.
	 */
	private boolean haveNewVersion() {
		String  local;
		try {
			local = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			local="0";
			e.printStackTrace();
		}
		String  remote= SpUtils.getStringToSp(getActivity(),CachConstants.REMOTE_VERSION_ID);
		return UpdateUtil.compareVersion(local, remote);
	}

	@Override
	protected void setListener() {
		llTelephoneBind.setOnClickListener(this);
		llAbout.setOnClickListener(this);
		llUpdate.setOnClickListener(this);
		llReceivMsg.setOnClickListener(this);
		llResetPassword.setOnClickListener(this);
		llchangecity.setOnClickListener(this);
		lladdress.setOnClickListener(this);
		llissue.setOnClickListener(this);
		llsettag.setOnClickListener(this);
		// The real-name row and its arrow are not held in fields, so onClick matches them by id.
		root.findViewById(ResUtil.getResofR(mContext).getId("llRealName")).setOnClickListener(this);
		root.findViewById(ResUtil.getResofR(mContext).getId("goto_realname")).setOnClickListener(this);

		//接收消息的开关
		swNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change is written at once, so findView shows the last choice on the next
				// visit.
				SpUtils.putValueToSp(getActivity(), "is_accept_message", isChecked);			
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The title back button is checked first and returns early; it pops the top back-stack
		// entry.
		if(v == titleView.getBtnBack()){
			getActivity().getSupportFragmentManager().popBackStack();
			return;
		}
		if(v == llTelephoneBind){
			toUpdatePhoneNum();
		} else if(v.getId() == ResUtil.getResofR(mContext).getId("goto_realname") || v.getId()==ResUtil.getResofR(mContext).getId("llRealName")){
			toRealName();
		}else if(v ==llAbout){
			toAbout();
		}else if(v == llUpdate){
			// The update row hands the check to the shared UpdateUtil instance with true as its
			// second argument.
			up.checkVersion(getActivity(), true);
		}else if(v == llReceivMsg){
		}
		else if(v == llchangecity){
			toCityListFragment();
		} else if(v== lladdress){
			SpUtils.getStringToSp(mContext,CachConstants.SELECTED_CITY_CODE);
		}else if(v == llissue){
			toIssueFragment();
		}
		else if(v == llResetPassword){
			// Resetting the password needs an active account; without one the login activity is
			// started. Any exception from starting ResetPwdActivity is caught and ignored, leaving
			// this screen as it was.
			UserModel userModel= AccountsDbAdapter.getInstance(mContext).getActiveAccount();
			if(userModel != null){
				try {
					Intent intent = new Intent(mContext, ResetPwdActivity.class);
					startActivity(intent);
				} catch (Exception e) {
				}
			}else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		} else if(v == llsettag){
			toSetTagPage();
		}
	}

	//设置喜欢标签
	private void toSetTagPage() {
		// Adds a back-stack entry named SetLikeTagFragment and commits it, allowing state loss.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("SetLikeTagFragment");
		ft.commitAllowingStateLoss();	
	}

	private void toCityListFragment(){

		CityListFragment fragment = new CityListFragment();
		// The city list reports a chosen city back through this handler with message what 28.
		fragment.setHandler(voiceHandler);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("CityListFragment");
		// replace plus addToBackStack lets back bring this fragment back; commitAllowingStateLoss
		// lets the commit run even after the activity has saved its state.
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
		ft.commitAllowingStateLoss();
	}
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the fragment; it acts only on what == 28.
	 */
	private  Handler voiceHandler= new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what==28){
				// Image loading is stopped and network tasks are cancelled before the cached data
				// below is removed.
				ImageLoader.getInstance().stop();
				clearNetWorkTask();
				// The cached list keys, "CURRENT_VEHICLE_LIMIT" and "_WEATHER_DATA_TIME_" are
				// removed from T1001VoiceInformationFragment's preference file in one commit,
				// which writes synchronously.
				SharedPreferences s = getActivity().getSharedPreferences(T1001VoiceInformationFragment.SHARE_KEY,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = s.edit();
				edit.remove(T1001VoiceInformationFragment.CAROUSEL_LIST_KEY);
				edit.remove(T1001VoiceInformationFragment.RECOMMEND_LIST_KEY);
				edit.remove(T1001VoiceInformationFragment.PLAIN_LIST_KEY);
				edit.remove("CURRENT_VEHICLE_LIMIT");
				edit.remove("_WEATHER_DATA_TIME_");
				edit.commit();
				// Further per-city values kept through SpUtils are dropped, including the four
				// StrengthView entries.
				SpUtils.remove(getActivity(), CachConstants.CURRENT_USER_POINTS);
				SpUtils.remove(getActivity(), CachConstants.HOME_AD_PIC_URL);

				SpUtils.remove(getActivity(), CachConstants.LAST_HEAD_DATETIME);
				SpUtils.remove(getActivity(), CachConstants.SP_CHANNEL_NAME);

				SpUtils.remove(getActivity(), "StrengthView_m01");
				SpUtils.remove(getActivity(), "StrengthView_m02");
				SpUtils.remove(getActivity(), "StrengthView_m03");
				SpUtils.remove(getActivity(), "StrengthView_m04");


				// Rebuilds the city label from the newly saved name and calls changeNewCity, which
				// needs the host activity to be a MainActivity.
				if (getActivity() != null) {
					final String cityStr = "当前城市：" + SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_NAME);
					current_city.setText(cityStr);
					((MainActivity) getActivity()).changeNewCity();
				}
				String resultCityName = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);

			}
		}
	};
	/**
	 * Hands the cancellation to ThreadsPool as a local task, so the caller returns at once; it
	 * cancels pending pool tasks, then downloads, then HTTP requests.
	 */
	private void clearNetWorkTask() {
		ThreadsPool.getInstanse().executeLocalTask(new Runnable() {
			@Override
			public void run() {
				// 取消线程池中等待的任务
				ThreadsPool.getInstanse().cancelAllNotScheduledTasks();
				// 取消所有的带下载任务
				CTHttpDownloader.getInstance().abortAllRequests();
				//停止所有的网络任务
				CTHttpClient.getInstance().abortAllRequests();
			}
		});
	}

	private void toAbout(){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("aboutfragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"),new AboutFragment());
		ft.commitAllowingStateLoss();
	}	
	/**
	 * With no account it starts LoginActivity and returns; otherwise it uses the flags from the
	 * last fillData, and does nothing when allowRealname is false while loginning is true.
	 */
	private void toRealName(){
		activeUser = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
		if(activeUser==null){
			Intent intent = new Intent(mContext,LoginActivity.class);
			startActivity(intent);
			return;
		}
		//调试用, 直接转到实名认证页面
		if (gotoRealNameDirect|| allowRealname == true){
			RealNameCenterFragment fragment = new RealNameCenterFragment();
			pushFragment(fragment);
		}
		else if(loginning==false){
			JumpUtil.toLoginActivity(mContext);
		}
	}

	/**
	 * With an account, loginType comes from USER_INFO03: type 2 with an empty bound mobile, e.g.
	 * "", opens BindPhoneNumCaptchaFragment; type 2 with "01", or any other type, opens
	 * IdentifyVertifyFragment.
	 */
	private void toUpdatePhoneNum(){
		activeUser = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
		if(activeUser==null){
			Intent intent = new Intent(mContext,LoginActivity.class);
			startActivity(intent);
		}else{
			int loginType = SpUtils.getIntToSp(getActivity(),CachConstants.USER_INFO03);
			Log.i("Setting","loginType: "+ loginType);
			Log.i("Setting","mobileBound: "+activeUser.getmMobilesBound());
			if(2 == loginType && TextUtils.isEmpty(activeUser.getmMobilesBound())){
				// 登录类型为2且手机号没绑定
				pushFragment(new BindPhoneNumCaptchaFragment());
			}else{
				pushFragment(new IdentifyVertifyFragment());
			}
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// fillData runs on every resume, so coming back from login or the real-name page shows the
		// current status.
		fillData();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	/**
	 * Same pattern as toAbout and toCityListFragment: replace the container, add to the back
	 * stack, commit allowing state loss.
	 */
	private void toIssueFragment(){
		IssueFragment fragment = new IssueFragment();
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("IssueFragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"),fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Builds the title bar on the fragment's view and makes this fragment the back button's
	 * listener, which onClick checks first.
	 */
	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("设置");//titleInfo
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	protected String statisticalPageCode() {
		// Page code passed on for statistics.
		return "m0502";
	}

	@Override
	protected String statisticalPageName() {
		return "\u8bbe\u7f6e";//设置
	}
	@Override
	public boolean onkeyDown(int keyCode,KeyEvent event) {
		return false;
	}



}
