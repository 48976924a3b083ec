/*
 * Shows the personal-information screen by placing a PersonalInfoFragment into
 * "fragment_container" of the "linearlayout" layout on creation.
 */
package com.zalneno.smw.template.T1000.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1000.fragment.PersonalInfoFragment;

public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
		toUserInfoFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
			// With PersonalInfoFragment current, back finishes the activity and still reaches
			// super.onKeyDown. Other fragments can consume the key by returning true from
			// onkeyDown.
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

	private void toUserInfoFragment() {
		PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace is used without addToBackStack, so this fragment is the root of the screen.
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), personalInfoFragment);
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
