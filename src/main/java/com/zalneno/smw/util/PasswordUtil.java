package com.zalneno.smw.util;

/**
 * 密码规则检查。
 */
public class PasswordUtil {

	/**
	 * 密码是否同时含有字母和数字。
	 */
	public static boolean isContainAll(String password) {
		if (password == null) {
			return false;
		}
		boolean hasLetter = false;
		boolean hasDigit = false;
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				hasLetter = true;
			} else if (c >= '0' && c <= '9') {
				hasDigit = true;
			}
		}
		return hasLetter && hasDigit;
	}
}
