package com.zalneno.dfh_sdk.widget.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度随软键盘变化的布局：变矮（键盘弹出）或变高（键盘收起）时通知监听者。
 */
public class ResizeLayout extends RelativeLayout {

	public interface Listener {
		void onSoftKeyboardShown(boolean isShowed);
	}

	private Listener mListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null && oldh != 0 && h != oldh) {
			mListener.onSoftKeyboardShown(h < oldh);
		}
	}
}
