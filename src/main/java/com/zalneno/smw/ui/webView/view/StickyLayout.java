package com.zalneno.smw.ui.webView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that folds away when the content is dragged up
 * and opens again when it is dragged down. The content gives the gesture up to the header only when
 * the listener says so (e.g. its list is at the top).
 */
public class StickyLayout extends LinearLayout {

	public interface OnGiveUpTouchEventListener {
		boolean giveUpTouchEvent(MotionEvent event);
	}

	private OnGiveUpTouchEventListener giveUpTouchEventListener;
	private final int touchSlop;
	private int headerOriginalHeight = -1;
	private float lastY;

	public StickyLayout(Context context) {
		this(context, null);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
		this.giveUpTouchEventListener = listener;
	}

	private View header() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View header = header();
		if (header == null) {
			return false;
		}
		if (headerOriginalHeight < 0) {
			headerOriginalHeight = header.getHeight();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				if (Math.abs(dy) <= touchSlop) {
					return false;
				}
				int height = header.getLayoutParams().height < 0 ? header.getHeight() : header.getLayoutParams().height;
				if (dy < 0 && height > 0) {
					return true;
				}
				if (dy > 0 && height < headerOriginalHeight && giveUpTouchEventListener != null
						&& giveUpTouchEventListener.giveUpTouchEvent(ev)) {
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View header = header();
		if (header == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - lastY;
			lastY = event.getY();
			ViewGroup.LayoutParams lp = header.getLayoutParams();
			int height = lp.height < 0 ? header.getHeight() : lp.height;
			lp.height = Math.max(0, Math.min(headerOriginalHeight, (int) (height + dy)));
			header.setLayoutParams(lp);
		}
		return true;
	}
}
