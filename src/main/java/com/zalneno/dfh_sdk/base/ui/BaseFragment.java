package com.zalneno.dfh_sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.handled.BackHandledInterface;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.plugin.third.statusbar.StatusBarUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.widget.LoadingDialog;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 * {@link Fragment} 子类的父类
 * 
 */
public abstract class BaseFragment extends Fragment {

	public TitleView titleView;
	public PullToRefreshScrollView mRefreshScrollView;
	public FragmentManager fragmentManager;
	public Context mContext;
	public BackHandledInterface mBackHandledInterface; //接口类型对象,它的实现交给了宿主Activity.
	public Bundle bundle;
	public String titleName;
	private String jumpParams;
	private LoadingDialog loadingDialog;
	private final static String logTag=StringDecryptor.decrypt("");
	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getJumpParams() {
		return jumpParams;
	}

	public void setJumpParams(String jumpParams) {
		this.jumpParams = jumpParams;
	}


	public BaseFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		fragmentManager = this.getFragmentManager();
		mContext = this.getActivity();
		bundle = new Bundle();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//宿主Activity实现了BackHandledInterface时保存其引用
		if(getActivity() instanceof BackHandledInterface){
			mBackHandledInterface =(BackHandledInterface)this.getActivity();
		}
		StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart(){
		super.onStart();

		//告诉FragmentActivity，当前Fragment在栈顶
		if(mBackHandledInterface!=null){
			mBackHandledInterface.setSelectedFragment(this);
		}
	}

	// 界面层各控件初始化工作
	protected abstract void findView();

	// 监听与初始化
	protected abstract void setListener();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		findView();

		setListener();

		super.onActivityCreated(savedInstanceState);
	}

	public boolean onBackPressed(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 重写后退按键事件
	 */
	public abstract boolean onkeyDown(int keyCode, KeyEvent event);

	public void onResume() {
		LogUtil.logE(logTag,StringDecryptor.decrypt("")+ this.getClass().getName(), null);
		if(getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.currentFragment = this;
		}

		if (!StringUtil.isEmpty(statisticalPageName())) {
			DcStatisticalUtil.OnPageViews(getActivity(), statisticalPageCode(), statisticalPageName(), "");
		}
		super.onResume();
	}
	
	public void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		if(getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
			if (count > 0) {
				int tag = count - 1;
				String entry = getActivity().getSupportFragmentManager().getBackStackEntryAt(tag).getName();
				activity.currentFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(entry);
			}
		}
		if (loadingDialog != null) {
			loadingDialog.setVisibility(View.GONE);
		}
		super.onDestroy();
	}
	
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 压栈一个fragment
	 */
	public void pushFragment(int containerId, Fragment fragment) {
		if (fragment == null) {
			return;
		}
		if (mContext == null) {
			return;
		}
		FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
		fragmentTransaction.replace(containerId, fragment);
		
		fragmentTransaction.commitAllowingStateLoss();
		
	}

	/**
	 * 压栈一个fragment
	 */
	public void pushFragment( BaseFragment fragment) {
		pushFragment(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")),fragment);
	}


	public boolean isNetwrokAvaiable() {
		Activity activity = getActivity();
		if(activity == null) {
			return false;
		}
		BaseContext bc = ((BaseContext)activity.getApplicationContext());
		return bc.getNetworkAvailable();
	}
	
	public static void removeParent(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

	protected abstract String statisticalPageCode();
	protected abstract String statisticalPageName();

	public void popBack() {
		popBack(1);
	}

	public void popBack(int index) {
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager == null) {
			LogUtil.log(logTag,this.getClass().getSimpleName()+StringDecryptor.decrypt(""));
			return;
		}
		int i = index;
		while (i > 0) {
			fragmentManager.popBackStack();
			i--;
		}
	}


	public void showLoadingDialog() {
		if (loadingDialog == null) {

			loadingDialog = new LoadingDialog(mContext);
			getActivity().addContentView(loadingDialog, new ViewGroup.LayoutParams(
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

}
