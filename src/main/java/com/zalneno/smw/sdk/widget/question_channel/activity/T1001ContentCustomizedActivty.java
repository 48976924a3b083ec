/*
 * Hosts one T1001ContentCustomizedFragment in the "fragment_container" view of the "linearlayout"
 * layout, passing it the boolean NEWS extra from the launching intent (false when the extra is
 * absent). The back key goes to the current fragment first, and default activity handling runs
 * only if the fragment does not consume it.
 */
package com.zalneno.smw.sdk.widget.question_channel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001ContentCustomizedFragment;

public class T1001ContentCustomizedActivty extends BaseActivity{

    /**
     * Intent extra key read in initLoginFragment; T1001QuestionListActivity sets it to false
     * before starting this activity for a result.
     */
    public static final String NEWS = "__NEWS_";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
        initLoginFragment();
    }

    // 返回键先交给当前 Fragment 处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A true return from the fragment means it handled Back itself, so the activity must
            // not also close.
            if (currentFragment != null && currentFragment.onkeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLoginFragment() {
        boolean isNews = this.getIntent().getBooleanExtra(NEWS, false);
        T1001ContentCustomizedFragment loginFragment = new T1001ContentCustomizedFragment(isNews);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(ResUtil.getResofR(this).getId("fragment_container"), loginFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the change being lost on restore.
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
