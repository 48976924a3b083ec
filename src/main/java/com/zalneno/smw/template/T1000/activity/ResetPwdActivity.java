/*
 * Shows the reset-password screen by placing a ResetPasswordFragment into the "fragment_container"
 * view of the "linearlayout" layout as soon as the activity is created.
 */
package com.zalneno.smw.template.T1000.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1000.fragment.ResetPasswordFragment;

public class ResetPwdActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
		initRealnameFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when a current fragment exists and handles it; otherwise the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null && currentFragment.onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initRealnameFragment() {
		ResetPasswordFragment forgetPasswordFragment = new ResetPasswordFragment();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No back stack entry is added, so a back press the fragment does not handle closes the
		// activity instead of leaving an empty container.
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), forgetPasswordFragment);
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
