/*
 * Shows the real-name verification screen. On creation it places a RealNameFragment, built with
 * the intent's WebViewConstants.CALLBACK_KEY value, into "fragment_container" without a back stack
 * entry.
 */
package com.zalneno.smw.template.T1000.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1000.fragment.PersonalInfoFragment;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;

public class RealNameActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
		toRealnameFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a PersonalInfoFragment current, back finishes the activity and the key still
		// reaches the default handling. For any other fragment, the key is consumed only if its
		// onkeyDown returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
			if (currentFragment instanceof PersonalInfoFragment) {
				finish();
			} else {
				if (currentFragment.onkeyDown(keyCode, event)) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toRealnameFragment() {
		// The callback key is handed over through the fragment's constructor; a missing extra
		// passes null.
		RealNameFragment realNameFragment = new RealNameFragment(getIntent().getStringExtra(WebViewConstants.CALLBACK_KEY));
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), realNameFragment);
		ft.commitAllowingStateLoss();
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
