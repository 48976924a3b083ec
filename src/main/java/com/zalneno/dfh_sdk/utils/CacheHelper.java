package com.zalneno.dfh_sdk.utils;

import android.content.Context;

/**
 * 缓存：按 key 存在 SharedPreferences 中的一段文本（与 smw.utils.CacheHelper 相同）。
 */
public class CacheHelper {

	final Context context;
	final String key;
	String content;

	public CacheHelper(Context context, String key) {
		this.context = context;
		this.key = key;
		content = SpUtils.getStringToSp(context, key);
	}

	public void setValue(String content) {
		this.content = content;
	}

	public String getValue() {
		return content;
	}

	public void save() {
		SpUtils.putValueToSp(context, key, content);
	}
}
