/*
 * Gates four android.util.Log levels behind one static switch, isLogOn. The switch starts true,
 * and only the constructor changes it, turning it off when ServerConfig.CURRENT_TYPE is
 * PRODUCTION. Until a LogUtil is constructed, every call logs.
 */
package com.zalneno.smw.utils;

import android.util.Log;

import com.zalneno.smw.config.ServerConfig;

public class LogUtil {
	
	protected static boolean isLogOn = true;
	
	public LogUtil(){
		if(ServerConfig.CURRENT_TYPE == ServerConfig.PROTYPE.PRODUCTION){
			isLogOn = false;
		}else
		{
			isLogOn = true;
		}
	}

	// info level log
	public static void log(String TAG,String msg) {
		if (isLogOn) {
			Log.i(TAG,msg);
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
	
	public static void logE(String TAG,String msg){
		if(isLogOn){
			Log.e(TAG,msg);
		}
	}

}
