/*
 * Hosts the registration screen: onCreate sets the layout, inflates the same layout again into the
 * inherited container, shows the title bar and then places a RegistFragment into the llMain view.
 * The area name and code sit in static fields, so every instance reads whatever setArea last
 * stored, while the avatar bitmap belongs to one instance and is read and written through its
 * getter and setter.
 */
package com.zalneno.smw.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1000.fragment.RegistFragment;

/**
 * 注册
 * 
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llMain;
	private RegistFragment rf;
	public Bitmap mRegistAvatar;
	/**
	 * Static, so the values are shared by all instances and outlive this activity until the
	 * process ends; a call to setArea on any instance overwrites them.
	 */
	private static String areaName;
	private static int areaCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(RegistActivity.this).getLayout("linearlayout"));
		View contentView = localinflater.inflate(ResUtil.getResofR(RegistActivity.this).getLayout(
				"linearlayout"), null);

		// The inflated view is attached before the fragment is added, because the fragment
		// transaction looks up its container id in the activity's view hierarchy.
		llMainContainer.addView(contentView);
		llMain = (LinearLayout) contentView.findViewById(ResUtil.getResofR(RegistActivity.this)
				.getId("llMain"));
		llTitlebar.setVisibility(View.VISIBLE);

		initRegistFragment();

	}

	/**
	 * Writes the static fields rather than instance state, so the values reach later instances
	 * too.
	 */
	public void setArea(String areaName,int areaCode){
		RegistActivity.areaName = areaName;
		RegistActivity.areaCode = areaCode;
	}
	
	public String getAreaname(){
		return areaName;
	}
	
    public int getAreaCode(){
    	return areaCode;
    }
    
    public Bitmap getmRegistAvatar() {
		return mRegistAvatar;
	}

	public void setmRegistAvatar(Bitmap mRegistAvatar) {
		this.mRegistAvatar = mRegistAvatar;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getResofR(RegistActivity.this).getId("btn_topleft")) {

		} else if (v.getId() == ResUtil.getResofR(RegistActivity.this).getId("btn_topright")) {

		}
	}

	/**
	 * 注册
	 *
	 */
	private void initRegistFragment() {
		rf = new RegistFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The container id is resolved by the name "llMain" at runtime, and a view with that id
		// must exist in the layouts attached in onCreate.
		transaction.replace(ResUtil.getResofR(RegistActivity.this).getId("llMain"), rf);
		// Commits even after the state has been saved, so no IllegalStateException is thrown, but
		// the change may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();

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
