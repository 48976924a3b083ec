package com.zalneno.dfh_sdk.base.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.utils.ResUtil;

public abstract class BaseView {
	protected View root;
	protected Context context;
	protected ResUtil resUtil;
	protected ResUtil extraResUtil;

	public BaseView(Context context) {
		this.context = context;
		this.resUtil = ResUtil.getResofR(context);
	}

	public View getView() {
		if (root != null) {
			root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		return root;
	}

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();
}
