package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关控件（系统 Switch）。
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
