package com.zalneno.dfh_sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 digest of a text (UTF-8) as lower-case hex.
 */
public class MD5Util {

	public static String md5Digest(String text) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest = md.digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
