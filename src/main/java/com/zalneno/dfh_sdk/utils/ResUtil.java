package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名称查找资源 id（在应用包内通过 Resources.getIdentifier）。
 * 名称查不到时返回 0，与 getIdentifier 相同。
 */
public class ResUtil {

	private static ResUtil instance;

	private final Resources resources;
	private final String packageName;

	private ResUtil(Context context) {
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
	}

	public static void init(Context context) {
		instance = new ResUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	public static ResUtil getResofR(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	private int get(String name, String type) {
		return resources.getIdentifier(name, type, packageName);
	}

	public int getLayout(String name) {
		return get(name, "layout");
	}

	public int getId(String name) {
		return get(name, "id");
	}

	public int getDrawable(String name) {
		return get(name, "drawable");
	}

	public int getColor(String name) {
		return get(name, "color");
	}

	public int getString(String name) {
		return get(name, "string");
	}

	public int getStyle(String name) {
		return get(name, "style");
	}

	public int getDimen(String name) {
		return get(name, "dimen");
	}

	public int getRaw(String name) {
		return get(name, "raw");
	}

	public int getAnim(String name) {
		return get(name, "anim");
	}

	public int getArray(String name) {
		return get(name, "array");
	}
}
