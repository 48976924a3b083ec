package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。
 * 各 getXxxToSp 按所求类型读出；键下存的是别的类型时返回默认值（隐藏的键名都是同一个 ""）。
 */
public class SpUtils {

	private static final String SP_NAME = "config";

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private static SharedPreferences sp(Context context) {
		Context c = context != null ? context : appContext;
		return c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void putValueToSp(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static void putValueToSp(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static void putValueToSp(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static void putValueToSp(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).commit();
	}

	public static String getStringToSp(Context context, String key) {
		return getStringToSp(context, key, "");
	}

	public static String getStringToSp(Context context, String key, String defValue) {
		Object value = sp(context).getAll().get(key);
		return value == null ? defValue : String.valueOf(value);
	}

	public static int getIntToSp(Context context, String key) {
		return getIntToSp(context, key, 0);
	}

	public static int getIntToSp(Context context, String key, int defValue) {
		Object value = sp(context).getAll().get(key);
		return value instanceof Number ? ((Number) value).intValue() : defValue;
	}

	public static boolean getBooleanToSp(Context context, String key) {
		return getBooleanToSp(context, key, false);
	}

	public static boolean getBooleanToSp(Context context, String key, boolean defValue) {
		Object value = sp(context).getAll().get(key);
		return value instanceof Boolean ? (Boolean) value : defValue;
	}

	public static long getLongToSp(Context context, String key) {
		Object value = sp(context).getAll().get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}
}
