/*
 * Wraps Android SharedPreferences with static save and load helpers. The generic put/get methods
 * for String, int, long, float and boolean all read and write one shared store named by
 * PREFERENCE_NAME. Each named helper further down keeps its single value in a separate store whose
 * name equals its key from Key. Every write goes through a fresh editor and commit(), so it
 * finishes synchronously and returns whether the write reached storage. Each call looks the store
 * up again from the given Context, so no state is held between calls apart from PREFERENCE_NAME.
 */
package com.zalneno.smw.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	private static final String TAG = "PreferencesUtils";
	/**
	 * Not final: reassigning it before a call switches every generic put/get method to another
	 * store, and values written under the old name are not read back.
	 */
	public static String PREFERENCE_NAME = "AndroidCommon";

	/**
	 * Key names for the named helpers below; each string is used both as the store name and as the
	 * entry key inside that store.
	 */
	public static class Key {
		public static final String PREFERENCES_SEARCH_KEYWORD = "SEARCH_KEYWORD";
		public static final String PREFERENCES_FIRST_START = "FIRST_START";
		public static final String PREFERENCES_IS_LOCAL_PHONE_USER = "IS_LOCAL_PHONE_USER";
		public static final String PREFERENCES_VIRTUAL_ID_CARD_NO = "VIRTUAL_ID_CARD_NO";

		/**友盟推送相关*/
		public static final String PREFERENCES_UM_DEVICE_TOKEN = "UM_DEVICE_TOKEN";
		public static final String PREFERENCES_UM_PUSH_FLAG = "UM_PUSH_FLAG";
		/** 有未读消息的用户id */
		public static final String PREFERENCES_USERID_WITH_UNREAD_MSG = "USERID_WITH_UNREAD_MSG";

	}

	/**
	 * Returns the result of commit(): true once the value is written to persistent storage, false
	 * if the write failed. A null value passed to putString removes the entry, so a later
	 * getString returns its default.
	 */
	public static boolean putString(Context context, String key, String value) {
		// A null context throws NullPointerException here, as in every method of this class.
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getString(Context context, String key) {
		// A missing entry comes back as null here, unlike the named string helpers, which default
		// to an empty string.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// If the entry exists but was stored with another type, SharedPreferences throws
		// ClassCastException instead of returning the default; the same holds for every getter.
		return spf.getString(key, defValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static int getInt(Context context, String key) {
		// -1 also marks an absent entry, so a stored -1 cannot be told apart from a missing one;
		// use the three-argument form with another default where -1 is a real value.
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return spf.getInt(key, defValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static long getLong(Context context, String key) {
		// Same -1 default as getInt, widened to long.
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return spf.getLong(key, defValue);
	}

	public static boolean putFloat(Context context, String key, float value) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public static float getFloat(Context context, String key) {
		// The int literal -1 is widened to -1.0f as the default.
		return getFloat(context, key, -1);
	}

	public static float getFloat(Context context, String key, float defValue) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return spf.getFloat(key, defValue);
	}

	public static boolean putBoolean(Context context, String key,
			boolean value) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		// An absent entry reads as false, the same as a stored false.
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences spf = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return spf.getBoolean(key, defValue);
	}
	
	/**
	 * 获得设备的token
	 * @param : @param context
	 * @param : @return
	 * @return : String
	 * @Description : Get device token
	 */
	public static String getDeviceToken(Context context) {
		// Reads from the store named UM_DEVICE_TOKEN, not from PREFERENCE_NAME, so
		// getString(context, Key.PREFERENCES_UM_DEVICE_TOKEN) would not see this value; returns an
		// empty string when nothing is saved.
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_UM_DEVICE_TOKEN, Context.MODE_PRIVATE);
		return spf.getString(Key.PREFERENCES_UM_DEVICE_TOKEN, "");

	}
	
	/**
	 * 保存device token
	 * @param : @param context
	 * @param : @param value
	 * @param : @return
	 * @return : boolean
	 * @Description : save device token，Using sharedPreference for storage
	 */
	public static boolean saveDeviceToken(Context context, String value) {
		// Must stay paired with getDeviceToken: both use the same store name and key, and changing
		// only one of them loses the saved token.
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_UM_DEVICE_TOKEN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(Key.PREFERENCES_UM_DEVICE_TOKEN, value);
		return editor.commit();
	}
	
	/**
	 * 获得推送开关状态标志
	 * @param : @param context
	 * @param : @return
	 * @return : boolean
	 * @Description : default true
	 */
	public static boolean getPushFlag(Context context) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_UM_PUSH_FLAG, Context.MODE_PRIVATE);
		// Defaults to true, so push counts as on until savePushFlag(context, false) has been
		// committed.
		return spf.getBoolean(Key.PREFERENCES_UM_PUSH_FLAG, true);
	}
	
	/**
	 * 用sharedPreference保存推送开关状态标志
	 * @param : @param context
	 * @param : @param value
	 * @param : @return
	 * @return : boolean
	 * @Description : Boolean for storage push switch
	 */
	public static boolean savePushFlag(Context context, boolean value) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_UM_PUSH_FLAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(Key.PREFERENCES_UM_PUSH_FLAG, value);
		return editor.commit();
	}
	
	/**
	 * 保存搜索关键字
	 * @param context
	 * @param value
	 */
	public static boolean saveSearchHistory(Context context, String value) {
		// Holds a single string: each save overwrites the previous keyword rather than appending
		// to a history.
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_SEARCH_KEYWORD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(Key.PREFERENCES_SEARCH_KEYWORD, value);
		return editor.commit();

	}
	
	/**
	 * 获取搜索关键字
	 * 
	 * @param context
	 */
	public static String getSearchHistory(Context context) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_SEARCH_KEYWORD, Context.MODE_PRIVATE);
		// Empty string when no keyword has been saved.
		return spf.getString(Key.PREFERENCES_SEARCH_KEYWORD, "");

	}
	
	/**
	 * 保存首次启动标志
	 * @param context
	 * @param value
	 */
	public static boolean saveFirstStart(Context context, boolean value) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_FIRST_START, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(Key.PREFERENCES_FIRST_START, value);
		return editor.commit();

	}
	
	/**
	 * 获得首次启动标志
	 * 
	 * @param context
	 * @return 默认为true
	 */
	public static boolean isFirstStart(Context context) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_FIRST_START, Context.MODE_PRIVATE);
		// True until saveFirstStart(context, false) is committed, so a fresh install or cleared
		// data reads as a first start.
		return spf.getBoolean(Key.PREFERENCES_FIRST_START, true);
	}

	/**
	 * 保存本地用户的标识
	 * @param context
	 * @param value
	 */
	public static boolean saveIsLocalPhoneUser(Context context, boolean value) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_IS_LOCAL_PHONE_USER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(Key.PREFERENCES_IS_LOCAL_PHONE_USER, value);
		return editor.commit();
	}

	/**
	 * 判断是否是本地用户
	 * @param context
	 */
	public static boolean isLocalPhoneUser(Context context) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_IS_LOCAL_PHONE_USER, Context.MODE_PRIVATE);
		// Defaults to false. This flag is stored apart from the virtual ID card number, and
		// UserUtil.isLocalUser checks the number, not this flag.
		return spf.getBoolean(Key.PREFERENCES_IS_LOCAL_PHONE_USER, false);
	}

	/**
	 * 保存虚拟身份证号
	 * @param context
	 * @param idCardNo
	 */
	public static boolean saveVirtualIDCardNo(Context context, String idCardNo) {
		// Read back by getVirtualIDCardNo and used by UserUtil as the last fallback for the ID
		// number; saving an empty string makes UserUtil.isLocalUser return false.
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_VIRTUAL_ID_CARD_NO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(Key.PREFERENCES_VIRTUAL_ID_CARD_NO, idCardNo);
		return editor.commit();
	}

	/**
	 * 获取虚拟身份证号
	 * @param context
	 */
	public static String getVirtualIDCardNo(Context context) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_VIRTUAL_ID_CARD_NO, Context.MODE_PRIVATE);
		return spf.getString(Key.PREFERENCES_VIRTUAL_ID_CARD_NO, "");
	}


	/**
	 * Stores only one user id; saving another id replaces the previous one.
	 */
	public static boolean saveUserIdWithUnReadMsg(Context context, String userId) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_USERID_WITH_UNREAD_MSG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(Key.PREFERENCES_USERID_WITH_UNREAD_MSG, userId);
		return editor.commit();
	}

	public static String getUserIdWithUnReadMsg(Context context) {
		SharedPreferences spf = context.getSharedPreferences(Key.PREFERENCES_USERID_WITH_UNREAD_MSG, Context.MODE_PRIVATE);
		// An empty string means no user id is recorded.
		return spf.getString(Key.PREFERENCES_USERID_WITH_UNREAD_MSG, "");
	}


}
