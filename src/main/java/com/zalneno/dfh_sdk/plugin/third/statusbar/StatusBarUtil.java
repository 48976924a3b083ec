package com.zalneno.dfh_sdk.plugin.third.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容延伸到状态栏下）与浅色模式（深色图标）。
 */
public class StatusBarUtil {

	/**
	 * 状态栏透明，页面内容从屏幕顶部开始；needOffsetView 不为空时向下让出状态栏的高度。
	 */
	public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		View decor = window.getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
		if (needOffsetView != null) {
			Object done = needOffsetView.getTag(needOffsetView.getId());
			if (done == null || !(Boolean) done) {
				ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
					mlp.topMargin += getStatusBarHeight(activity);
					needOffsetView.setLayoutParams(mlp);
				}
				if (needOffsetView.getId() != View.NO_ID) {
					needOffsetView.setTag(needOffsetView.getId(), Boolean.TRUE);
				}
			}
		}
	}

	/**
	 * 浅色状态栏（深色文字与图标）。返回 1 表示已设置，0 表示系统不支持。
	 */
	public static int StatusBarLightMode(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return 0;
		}
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		return 1;
	}

	private static int getStatusBarHeight(Activity activity) {
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}
}
