/*
 * Hosts a single PointFragment. onCreate inflates a container layout looked up by name through
 * ResUtil, then places a new PointFragment in its fragment_container. The back key is first
 * offered to the inherited currentFragment, which may consume it before the activity's default
 * handling runs.
 */
package com.zalneno.smw.ui.webView.acticity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.ui.webView.fragment.PointFragment;

public class PointActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));

		initPointFragment();
	}

	@Override
	protected String statisticalPageCode() {
		// No page code or page name is supplied to the base class's statistics hooks.
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The null check covers the case where no current fragment is set. When the fragment
		// returns true, the key is consumed and the activity does not close.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null
				&& currentFragment.onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initPointFragment() {
		PointFragment fragment = new PointFragment();
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		// replace rather than add, so the container holds only one PointFragment even when
		// onCreate runs again.
		transaction.replace(ResUtil.getResofR(this).getId("fragment_container"), fragment);
		// commitAllowingStateLoss still commits if the activity state has already been saved,
		// accepting that the change may be lost on restore.
		transaction.commitAllowingStateLoss();
	}
}
