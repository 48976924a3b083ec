package com.zalneno.dfh_sdk.plugin.third.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的打开与关闭：内容区的可见高度比根视图少了超过 15% 时视为键盘打开。
 */
public class KeyboardVisibilityEvent {

	private static final double KEYBOARD_MIN_HEIGHT_RATIO = 0.15;

	public static void setEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
		final View activityRoot = getActivityRoot(activity);
		activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private final Rect r = new Rect();
			private boolean wasOpened = false;

			@Override
			public void onGlobalLayout() {
				boolean isOpen = isKeyboardVisible(activityRoot, r);
				if (isOpen == wasOpened) {
					return;
				}
				wasOpened = isOpen;
				listener.onVisibilityChanged(isOpen);
			}
		});
	}

	private static boolean isKeyboardVisible(View activityRoot, Rect r) {
		activityRoot.getWindowVisibleDisplayFrame(r);
		int screenHeight = activityRoot.getRootView().getHeight();
		int heightDiff = screenHeight - r.height();
		return screenHeight > 0 && heightDiff > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;
	}

	static View getActivityRoot(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}
}
