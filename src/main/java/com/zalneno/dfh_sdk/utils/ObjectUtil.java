package com.zalneno.dfh_sdk.utils;

/**
 * 把 JSON 等取出的值转换成基本类型，无法转换时取 0 / 空串。
 */
public class ObjectUtil {

	public static int parseInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(value.toString().trim());
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public static float parseFloat(Object value) {
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		}
		if (value == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public static String parseString(Object value) {
		return value == null ? "" : value.toString();
	}
}
