package com.zalneno.dfh_sdk.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.statusbar.StatusBarUtil;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.widget.LoadingDialog;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.zalneno.dfh_sdk.widget.TitleView;

import java.util.List;

/**
 * 为所有activity提供的父activity
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	private static final String logTag=StringDecryptor.decrypt("");
	private LoadingDialog loadingDialog;

	private TextView titleText;
	private NumButton topLeftButton;
	private NumButton topRightButton;
	public TitleView titleView;
	public BaseFragment currentFragment;

	public LinearLayout llTitlebar, llMainContainer;
	public LayoutInflater localinflater;
	public String mAccount;

	protected final static int LOGIN_CODE = 1001;

	protected CallBackFunction h5CallBackfunc;
	public static AccessTicketProxy.OnAccessTicketAvaible callback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示窗口标题
		// 加载activity布局
		setContentView(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));
		localinflater = (LayoutInflater) getSystemService(StringDecryptor.decrypt(""));
		initViews2();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setStatusBar();
	}

	protected void setStatusBar() {

		//状态栏透明，并使用StatusBarLightMode
		StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
		StatusBarUtil.StatusBarLightMode(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews2() {
		llMainContainer = (LinearLayout) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		llTitlebar = (LinearLayout) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		titleText = (TextView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		topLeftButton = (NumButton) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		topLeftButton.setOnClickListener(this);
		topRightButton = (NumButton) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
	}

	protected void setTitle(String text) {
		titleText.setText(text);
	}

	protected void setTopLeftClickListener(View.OnClickListener onClickListener) {
		topLeftButton.setOnClickListener(onClickListener);
	}

	protected void setTopRightClickListener(View.OnClickListener onClickListener) {
		topRightButton.setOnClickListener(onClickListener);
	}

	protected void startActivity(Class<?> _topActivity) {
		startActivity(_topActivity, null);
	}

	protected void startActivity(Class<?> _topActivity, Bundle bd) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, _topActivity);

		if (bd != null) {
			intent.putExtras(bd);
		}

		startActivity(intent);
	}

	protected abstract String statisticalPageCode();
	protected abstract String statisticalPageName();

	public void logout(){
		deactiveAccount();
		clearCookie();
	}

	public void deactiveAccount(){
	}
	public void clearCookie() {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {

			loadingDialog = new LoadingDialog(BaseActivity.this);
			addContentView(loadingDialog, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			loadingDialog.setVisibility(View.VISIBLE);
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.setVisibility(View.GONE);
		}
	}

	protected void onResume() {

		if (!StringUtil.isEmpty(statisticalPageName())) {
			DcStatisticalUtil.OnPageViews(this, statisticalPageCode(), statisticalPageName(), "");
		}
		super.onResume();
	}

	protected void onDestroy() {

		if (loadingDialog != null) {
			loadingDialog.setVisibility(View.GONE);
		}
		super.onDestroy();
	}

	/**
	 * 用于让Activity中使用的Fragment的onActivityResult方法被触发,支持Fragment的嵌套
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fm.getFragments().size(); i++) {

			Fragment fragment = fm.getFragments().get(i);
			if (fragment == null) {
				LogUtil.logV(logTag,StringDecryptor.decrypt("") + Integer.toHexString(requestCode));
			} else {
				dispatchActivityResult(fragment, requestCode, resultCode, data);
			}

		}
	}

	/**
	 * 用于从当前调用的Fragment开始，递归调用其内部包含的Fragment的onActivityResult方法，支持Fragment的嵌套
	 * 
	 */
	private void dispatchActivityResult(Fragment currentFragment, int requestCode, int resultCode, Intent data) {
		currentFragment.onActivityResult(requestCode, resultCode, data);
		LogUtil.logE(logTag,logTag);
		List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null)
					dispatchActivityResult(fragment, requestCode, resultCode, data);
			}
		}
		if (fragments == null) {
			LogUtil.logE(logTag,logTag);
		}

	}

	public void onClick(View v) {
		if (v.getId() == ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))) {
			finish();
		}
	}

	public void stopContactService() {
	}

	public void starContactService() {
	}

	public void setH5CallBackfunc(CallBackFunction callBackfunc) {
		this.h5CallBackfunc = callBackfunc;
	}

	public void getAccessTicket() {

		if (AccountsDbAdapter.getInstance(this).getActiveAccount() != null) {

			String accessToken = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
			if (!AccessTicketProxy.getInstance(this).isTicketOutOfTime()) {
				h5CallBackfunc.onCallBack(accessToken);
			} else {
				if (!accessToken.isEmpty()) {

					AccessTicketProxy.getInstance(this).reGetaccessTicket(accessToken, new AccessTicketProxy.reGetaccessTicketCallback() {
						@Override
						public void onSuccess(String accessTicket) {
							h5CallBackfunc.onCallBack(accessTicket);
						}

						@Override
						public void onFailed(int errorMsg) {
							h5CallBackfunc.onCallBack(null);
						}

						@Override
						public void onFailed(String s) {
							if (s.equalsIgnoreCase(StringDecryptor.decrypt(""))) {


								// 重新校验用户登录
								if (SpUtils.getIntToSp(getBaseContext(), StringDecryptor.decrypt("")) == 1) {

									String account = SpUtils.getStringToSp(getBaseContext(), StringDecryptor.decrypt(""));
									String password = SpUtils.getStringToSp(getBaseContext(), StringDecryptor.decrypt(""));

									UserProxy.getInstance(getBaseContext()).vertifyUserLoginInfo(account, password, "", new UserProxy.VertifyLoginCallback() {
										@Override
										public void onSuccess(String accessTicket) {
											h5CallBackfunc.onCallBack(accessTicket);
										}

										@Override
										public void onFailed(String errorMsg) {
											h5CallBackfunc.onCallBack(null);
										}
									});

								} else {
									//清除当前登录用户，使其处于非登录状态
									UserModel account = AccountsDbAdapter.getInstance(getBaseContext()).getActiveAccount();
									if (account != null) {
										String userId = account.getmUserid();

										//用户变成非登录状态
										AccountsDbAdapter.getInstance(getBaseContext()).setUserActiveStatus(userId, false);

									}
									SpUtils.remove(getBaseContext(), StringDecryptor.decrypt(""));
									startLoginActivity();

								}
							} else {
								h5CallBackfunc.onCallBack(null);
							}
						}
					});


				} else {
					startLoginActivity();
				}
			}

		} else {
			startLoginActivity();
		}
	}

	private void startLoginActivity() {
			try {
				startActivityForResult(new Intent(this, Class.forName(StringDecryptor.decrypt(""))),
						LOGIN_CODE);
			} catch (ClassNotFoundException e) {
			    e.printStackTrace();
			}
	}

}
