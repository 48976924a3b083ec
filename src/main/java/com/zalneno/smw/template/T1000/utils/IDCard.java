package com.zalneno.smw.template.T1000.utils;

import java.util.Calendar;

/**
 * Checks a resident ID card number: 15 digits (old form) or 17 digits plus a check character
 * (18-digit form, GB 11643). Callers pass the number lower-cased, so the check character "X" is "x".
 */
public class IDCard {

	/** Weights of the first 17 digits for the check character. */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/** Check character by (weighted sum mod 11). */
	private static final String[] CHECK_CODES = {"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"};
	/** The province codes (first two digits). */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
			+ "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * @return "YES" when the number is valid, otherwise the reason it is not.
	 */
	public static String idCardValidate(String idStr) {
		if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		String ai = idStr.length() == 18 ? idStr.substring(0, 17) : idStr.substring(0, 6) + "19" + idStr.substring(6, 15);
		if (!isNumeric(ai)) {
			return "身份证号码除最后一位外都应为数字";
		}
		int year = Integer.parseInt(ai.substring(6, 10));
		int month = Integer.parseInt(ai.substring(10, 12));
		int day = Integer.parseInt(ai.substring(12, 14));
		Calendar birth = Calendar.getInstance();
		birth.setLenient(false);
		birth.clear();
		try {
			birth.set(year, month - 1, day);
			birth.getTimeInMillis();
		} catch (IllegalArgumentException e) {
			return "身份证出生日期无效";
		}
		Calendar now = Calendar.getInstance();
		if (year < 1900 || birth.after(now)) {
			return "身份证出生日期不在有效范围";
		}
		if (PROVINCES.indexOf("," + ai.substring(0, 2) + ",") < 0) {
			return "身份证地区编码错误";
		}
		if (idStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (ai.charAt(i) - '0') * WEIGHTS[i];
			}
			if (!CHECK_CODES[sum % 11].equals(idStr.substring(17))) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "YES";
	}

	private static boolean isNumeric(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				return false;
			}
		}
		return str.length() > 0;
	}
}
