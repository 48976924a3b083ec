package com.zalneno.dfh_sdk.common.ui.question.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge drawn over the top right corner of a target view. The target is put into a
 * FrameLayout (in its old place in the parent) that holds the target and the badge. The badge
 * starts hidden; toggle() shows or hides it.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		setLayoutParams(lp);
		setVisibility(View.GONE);
		ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
		if (parent != null) {
			FrameLayout container = new FrameLayout(context);
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(container, index, targetParams);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(this);
		}
	}

	/** Margin of the badge from the top and right edges of the target, in pixels. */
	public void setBadgeMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
		lp.topMargin = margin;
		lp.rightMargin = margin;
		setLayoutParams(lp);
	}

	/** Shows the badge when it is hidden, hides it when it is shown. */
	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
