/*
 * Shows the password reset screen by placing a ResetPasswordFragment into the fragment_container
 * view, and gives the inherited current fragment the first chance to handle the back key before
 * the normal handling runs.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.smw.ui.fragment.ResetPasswordFragment;
import com.zalneno.smw.utils.ResUtil;

/**
 * 重设密码
 *
 */
public class ResetPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(ResetPwdActivity.this).getLayout("linearlayout"));
		initRealnameFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is offered to the fragment; a null fragment, a false result or any
		// other key falls through to the super call.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment != null) {
				boolean handle = currentFragment.onkeyDown(keyCode, event);
				if (handle) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 修改密码
	 *
	 */
	private void initRealnameFragment() {

		ResetPasswordFragment rf = new ResetPasswordFragment();
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		// The fragment is only referenced inside this transaction, and the "fragment_container" id
		// must exist in the "linearlayout" layout set just before.
		transaction.replace(ResUtil.getResofR(ResetPwdActivity.this).getId("fragment_container"), rf);

		transaction.commitAllowingStateLoss();

	}

}
