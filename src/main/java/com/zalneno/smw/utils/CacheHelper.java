/*
 * Caches one string under a key, loaded via SpUtils at construction; setValue changes only memory
 * until save writes it back.
 */
package com.zalneno.smw.utils;

import android.content.Context;

/**
 * 缓存。
 */
public class CacheHelper {
	
	final Context context;
	final String key;
	String content;
	
	public interface DataConveter<T> {
		public T convert(String content);
	}
	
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
	
	public int getValueAsInt(int def) {
		int ret = def;
		
		try {
			// Null or non-numeric content, such as "abc", throws NumberFormatException, so def is
			// returned.
			ret = Integer.parseInt(content);
		}
		catch(NumberFormatException nfe) {
			return def;
		}
		
		return ret;
	}
	
	public void save() {
		SpUtils.putValueToSp(context, key, content);
	}
	
	public void clear() {
		// The in-memory content is kept, so a later save stores it again.
		SpUtils.remove(context, key);
	}
}
