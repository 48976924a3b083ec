package com.zalneno.dfh_sdk.utils;

import android.util.Log;

/**
 * 日志输出 (log, logV, logD, logE and the on/off flag are smw.utils.LogUtil's).
 */
public class LogUtil extends com.zalneno.smw.utils.LogUtil {

	public static void logE(String TAG, String msg, Throwable tr) {
		if (isLogOn) {
			Log.e(TAG, msg, tr);
		}
	}

	// 方法开始 / 结束
	public static void logStart(String TAG) {
		logD(TAG, "start");
	}

	public static void logEnd(String TAG) {
		logD(TAG, "end");
	}
}
