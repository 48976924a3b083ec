/*
 * Hosts the account screens: on creation it reads intent extras and picks one of three flows.
 * These are nickname setup, search, or login started through ElderoWeex, and the fragments go into
 * the "fragment_container" view of the "linearlayout" layout. The instance is published in the
 * static mActivity. Back presses go to the current fragment first. When the activity is destroyed
 * while an account is active, the callback stored under the intent's "LOGIN_CALLBACK_KEY" is
 * looked up and fired.
 */
package com.zalneno.smw.template.T1000.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.template.T1000.fragment.UpdateNicknameFragment;
import com.zalneno.smw.ui.search.fragment.SearchFragment;
import com.eldero.android.weexlib.ElderoWeex;

public class LoginActivity extends BaseActivity {
	public static Activity mActivity;

	private String indexNotice;
	public static final String LOGIN_SUCCESS_BROADCAST = "login_success_broadcast";

	public Bitmap mRegistAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached data is cleared through T1001VoicePublicFragment on every creation unless the
		// caller passes "not_clear_data" as true; a missing extra counts as false.
		if (!getIntent().getBooleanExtra("not_clear_data", false)) {
			T1001VoicePublicFragment.clearData(this);
		}
		mActivity = this;
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
		Bundle bundle = getIntent().getExtras();
		// With no extras at all, login is the default. Otherwise SETNICKNAME wins over
		// SEARCH_FRAGMENT, and login starts only when both are false.
		if (bundle != null) {
			// 需要设置昵称时弹出昵称设置页面
			boolean isSetNickName = bundle.getBoolean("SETNICKNAME", false);
			if (isSetNickName) {
				startUpdateNickName();
			} else {
				boolean serachFragment = getIntent().getBooleanExtra("SEARCH_FRAGMENT", false);
				if (serachFragment) {
					startSearchFragment();
				} else {
					// indexNotice is read only on the login path.
					indexNotice = getIntent().getStringExtra("indexNotice");
					initLoginFragment();
				}

			}
		} else {
			initLoginFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when a current fragment exists and its onkeyDown returns
		// true; anything else falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null && currentFragment.onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initLoginFragment() {
		// Login is started through ElderoWeex rather than a fragment transaction.
		ElderoWeex.intnetLogin(LoginActivity.this);
		callback = null;
	}

	private void startSearchFragment() {
		SearchFragment searchFragment = new SearchFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The back stack entry lets a back press pop the search fragment before the activity
		// itself closes.
		ft.addToBackStack("SearchFragment");
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), searchFragment);
		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// was saved, at the cost of it not being restored.
		ft.commitAllowingStateLoss();

		callback = null;
	}

	public Bitmap getmRegistAvatar() {
		return mRegistAvatar;
	}

	public void setmRegistAvatar(Bitmap bitmap) {
		mRegistAvatar = bitmap;
	}

	private void startUpdateNickName() {
		UpdateNicknameFragment updateNickFragment = new UpdateNicknameFragment();
		Bundle bundle = new Bundle();
		// 0 is the value passed as SET_OR_CHANGE_NICKNAME for this entry point.
		bundle.putInt("SET_OR_CHANGE_NICKNAME", 0);
		updateNickFragment.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("updateNickFragment");
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), updateNickFragment);
		ft.commitAllowingStateLoss();

	}

	@Override
	protected void onDestroy() {
		// The stored login callback runs only if an account is active when the screen goes away,
		// and a null lookup result is skipped.
		if (AccountsDbAdapter.getInstance(this).getActiveAccount() != null) {
			String callbackId = getIntent().getStringExtra("LOGIN_CALLBACK_KEY");
			CallbackContext callbackContext = CallbackManager.getInstance().retriveCallback(callbackId);
			if (callbackContext != null) {
				callbackContext.handleClickedListener();
			}
		}
		super.onDestroy();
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
