/*
 * Posts a CallBack onto an Activity's UI thread, and does nothing when the Activity is null.
 */
package com.zalneno.smw.util;

import android.app.Activity;

public class UIThreadUtil {
	/**
	 * 安全地在UI Thread里执行动作
	 * 
	 * @param activity
	 * @param callBack
	 */
	public static void runOnUiThread(Activity activity,
			final CallBack callBack) {
		if(activity == null){
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// callBack is not checked, so a null one fails here on the UI thread.
				callBack.runOnUiThread();
			}
		});
	}

	public interface CallBack {
		/**
		 * 这个方法运行在UIThread
		 */
		public void runOnUiThread();
	}
}
