/*
 * Base for the app's fragments, and it fixes the order of setup. onAttach stores the manager, the
 * context and a fresh Bundle and JSONObject for each fragment; onActivityCreated then calls
 * findView and then setListener, which subclasses implement. It keeps BaseActivity.currentFragment
 * pointing at the resumed fragment and, on destroy, at the fragment named by the top back-stack
 * entry. Navigation helpers push a fragment into a container under its class name, or pop a given
 * number of entries.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.utils.LogUtil;
import com.zalneno.smw.utils.ResUtil;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
	private static final String TAG = "BaseFragment";
	public static final String VPCONTENT_FLAG = "#vpcontent";
	protected FragmentManager fragmentManager;
	protected Context mContext;
	protected Bundle bundle;
	protected View containerView;
	protected JSONObject jsonObject;
	protected String titleName;

	public void setTitleName(String t) {
		titleName = t;
	}

	public String getTitleName() {
		return titleName;
	}

	@Override
	public void onAttach(Activity activity) {
		fragmentManager = this.getFragmentManager();
		// getActivity() here is the activity being attached; pushFragment later casts this context
		// to FragmentActivity.
		mContext = getActivity();
		bundle = new Bundle();
		jsonObject = new JSONObject();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// findView must run before setListener because subclasses attach listeners to views that
		// findView looks up, such as the about screen's phone text.
		findView();
		setListener();
		super.onActivityCreated(savedInstanceState);
	}

	public abstract boolean onkeyDown(int keyCode, KeyEvent event);

	protected abstract void findView();

	protected abstract void setListener();

	@Override
	public void onResume() {
		LogUtil.logE(TAG, "onResume( )  ......." + this.getClass().getName());
		FragmentActivity fa = this.getActivity();
		if (fa instanceof BaseActivity) {
			((BaseActivity) fa).currentFragment = this;
		}
		// The returned name is discarded here.
		getUmsAgentPageName();
		super.onResume();
	}

	public abstract String getUmsAgentPageName();

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// 将栈顶的fragment设为当前fragment
		FragmentActivity fa = this.getActivity();
		if (fa instanceof BaseActivity) {
			// With an empty back stack, currentFragment is left unchanged.
			int stackcount = getActivity().getSupportFragmentManager()
					.getBackStackEntryCount();
			if (stackcount > 0) {
				String stackname = getActivity().getSupportFragmentManager()
						.getBackStackEntryAt(stackcount - 1).getName();
				((BaseActivity) fa).currentFragment = (BaseFragment) getActivity()
						.getSupportFragmentManager().findFragmentByTag(
								stackname);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void popBack() {
		this.popBack(1);
	}

	/**
	 * Each popBackStack call is queued rather than run at once, so n calls pop n entries when the
	 * manager next runs; a count of zero or less pops nothing.
	 */
	public void popBack(int stackCount) {
		FragmentManager fm = this.getFragmentManager();
		if (fm != null) {
			while (stackCount > 0) {
				fm.popBackStack();
				stackCount--;
			}
		} else {
			Log.i(TAG, this.getClass().getSimpleName()
					+ " >> FragmentManager is null");
		}

	}

	/**
	 * 跳转到另一个fragment
	 * 
	 * @param resid
	 * @param frag
	 */
	public void pushFragment(int resid, Fragment frag) {
		if (frag != null && mContext != null) {
			FragmentTransaction ft = ((FragmentActivity) mContext)
					.getSupportFragmentManager().beginTransaction();
			// The back-stack entry is named by the fragment's simple class name, which is the name
			// onDestroy later reads from the top entry.
			ft.addToBackStack(frag.getClass().getSimpleName());
			ft.replace(resid, frag);
			// Allows the commit after the activity has saved its state, at the risk that the
			// change is lost if that state is restored.
			ft.commitAllowingStateLoss();
		}
	}
	public void pushFragment(Fragment frag) {
		pushFragment(ResUtil.getResofR(mContext).getId("fragment_container"), frag);
	}

	/**
	 * Returns false when detached from an activity, and otherwise the network flag kept by
	 * AppContext.
	 */
	public boolean isNetwrokAvaiable() {
		if (this.getActivity() == null) {
			return false;
		} else {
			// 判断有无网络
			AppContext appContext = (AppContext) this.getActivity()
					.getApplicationContext();
			boolean isNetAvailble = appContext.getNetworkAvailable();
			if (!isNetAvailble) {
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * Detaches a view from its current parent so it can be added to another one; adding a view
	 * that still has a parent throws IllegalStateException.
	 */
	public static void removeParent(View view) {
		final ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
	}
}
