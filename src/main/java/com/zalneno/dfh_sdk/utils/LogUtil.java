package com.zalneno.dfh_sdk.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtil {

	private static boolean isLogOn = true;

	public static void log(String TAG, String msg) {
		if (isLogOn) {
			Log.i(TAG, msg);
		}
	}

	public static void logV(String TAG, String msg) {
		if (isLogOn) {
			Log.v(TAG, msg);
		}
	}

	public static void logD(String TAG, String msg) {
		if (isLogOn) {
			Log.d(TAG, msg);
		}
	}

	public static void logE(String TAG, String msg) {
		if (isLogOn) {
			Log.e(TAG, msg);
		}
	}

	public static void logE(String TAG, String msg, Throwable tr) {
		if (isLogOn) {
			Log.e(TAG, msg, tr);
		}
	}

	// 方法开始 / 结束
	public static void logStart(String TAG) {
		if (isLogOn) {
			Log.d(TAG, "start");
		}
	}

	public static void logEnd(String TAG) {
		if (isLogOn) {
			Log.d(TAG, "end");
		}
	}
}
