package com.zalneno.dfh_sdk.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 判断是否运行在小米 MIUI 系统上（系统属性 ro.miui.ui.version.name）。
 */
public class MIUIUtils {

	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	public static boolean isMIUI(Context context) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			String name = (String) get.invoke(null, KEY_MIUI_VERSION_NAME, "");
			return name != null && name.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
