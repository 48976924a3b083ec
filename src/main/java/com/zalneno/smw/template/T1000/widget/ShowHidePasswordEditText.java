package com.zalneno.smw.template.T1000.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalneno.dfh_sdk.utils.ResUtil;

/**
 * A password box with an eye icon at its right end; a tap on the icon shows or hides the password.
 * It starts hidden.
 */
public class ShowHidePasswordEditText extends EditText {

	private Drawable mHideDrawable, mShowDrawable;
	private boolean isShowing = false;

	public ShowHidePasswordEditText(Context context) {
		this(context, null);
	}

	public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ResUtil res = ResUtil.getResofR(context);
		mHideDrawable = getResources().getDrawable(res.getDrawable("hide_password"));
		mShowDrawable = getResources().getDrawable(res.getDrawable("show_password"));
		mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());
		mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
		setPasswordShown(false);
	}

	private void setPasswordShown(boolean show) {
		isShowing = show;
		int selection = getSelectionEnd();
		setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD));
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
				show ? mShowDrawable : mHideDrawable, getCompoundDrawables()[3]);
		if (selection >= 0) {
			setSelection(selection);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < ((getWidth() - getPaddingRight())));
			if (touchable) {
				setPasswordShown(!isShowing);
			}
		}
		return super.onTouchEvent(event);
	}
}
