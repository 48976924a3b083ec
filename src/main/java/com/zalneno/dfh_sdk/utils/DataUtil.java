/*
 * Static helpers for hashing, symmetric encryption, input checks and request signing, plus string
 * constants decoded at class load. encrypt and decrypt follow one path: each derives a key from
 * SEED through generateSeededKey, then runs cipherData in the matching mode, with Base64 text on
 * the ciphertext side. Failures are logged and become null inside the private helpers, and an
 * empty string at the public entry points. signRequest chains Base64, MD5Util and Algorithm3DES
 * through one shared AlgorithmData object.
 */
package com.zalneno.dfh_sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DataUtil {

	/**
	 * Every constant is decoded once, during class initialisation, so a failure inside
	 * StringDecryptor surfaces the first time any member of DataUtil is used.
	 */
	public static final String EXTRA_EMAIL = StringDecryptor.decrypt("");
	public static final String EXTRA_MSISDN = StringDecryptor.decrypt("");
	public static final String EXTRA_SCREENNAME = StringDecryptor.decrypt("");
	public static final String EXTRA_PASSWORD = StringDecryptor.decrypt("");
	public static final String EXTRA_COUNTRY = StringDecryptor.decrypt("");
	public static final String EXTRA_BIRTHDAY = StringDecryptor.decrypt("");
	public static final String EXTRA_GENDER = StringDecryptor.decrypt("");

	public static final String EXTRA_DEVICECODE = StringDecryptor.decrypt("");
	public static final String EXTRA_FILENAME = StringDecryptor.decrypt("");
	public static final String EXTRA_PHONE = StringDecryptor.decrypt("");

	public static final String DEVICE_CODE = StringDecryptor.decrypt("");
	public static final String SUCCESS_REGISTER = StringDecryptor.decrypt("");
	public static final String ACTION_CROP_IMAGE = StringDecryptor.decrypt("");
	public static final String IMAGE_URI = StringDecryptor.decrypt("");
	public static final String CROP_IMAGE_URI = StringDecryptor.decrypt("");

	private static String TAG = StringDecryptor.decrypt("");

	// Used to generate seed-based key 为产生密钥提供种子的数据
	private static String SEED = StringDecryptor.decrypt("");
	// Cipher algorithm 算法
	private static String CIPHER_ALGORITHM = StringDecryptor.decrypt("");
	/**
	 * generateSeededKey uses these two together; if either name is unknown, key generation returns
	 * null and encryption or decryption yields an empty string.
	 */
	private static String RANDOM_ALGORITHM = StringDecryptor.decrypt("");
	private static String RANDOM_PROVIDER = StringDecryptor.decrypt("");

	// Get Content MD5.
	public static String getMD5(String val) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
			md.reset();
			// A null val throws here. If the charset is unsupported, md is already set, so the
			// method goes on and returns the digest of no bytes rather than null.
			md.update(val.getBytes(StringDecryptor.decrypt("")));
		} catch (NoSuchAlgorithmException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} catch (UnsupportedEncodingException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		}
		if (md == null)
			return null;

		byte[] m = md.digest();

		StringBuffer md5Str = new StringBuffer();
		for (int i = 0; i < m.length; i++) {
			// Masking with 0xFF turns a negative byte into 0 to 255, so -1 gives "ff" and 10 gives
			// "a". A one-character result gets a prefix, which keeps each byte at a fixed width.
			String hex = Integer.toHexString(0xFF & m[i]);
			if (hex.length() == 1) {

				md5Str.append(StringDecryptor.decrypt("")).append(hex);
			} else {

				md5Str.append(hex);
			}
		}

		return md5Str.toString();
	}

	/**
	 * Encrypt the incoming data
	 */
	public static String encrypt(String str) {
		byte[] keyBytes = null;
		// The default platform charset is used here and in decrypt's new String, so text
		// round-trips only between runs that share that charset. A null str throws, unlike in
		// decrypt.
		byte[] mData = str.getBytes();
		keyBytes = generateSeededKey();
		if (keyBytes == null) {
			return "";
		}
		// De- or encrypt the data
		byte[] cipherData = cipherData(keyBytes, mData, Cipher.ENCRYPT_MODE);
		if (cipherData == null) {
			return "";
		}
		
		// NO_WRAP leaves out line breaks and matches the flag decrypt passes to Base64.decode.
		// Text that is not valid Base64 makes decode throw IllegalArgumentException instead of
		// returning "".
		return Base64.encodeToString(cipherData, Base64.NO_WRAP);
	}

	/**
	 * Decrypt the incoming data
	 */
	public static String decrypt(String str) {
		if (str == null || str.isEmpty()) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""));
			return "";
		}
		byte[] keyBytes = null;
		byte[] mData = Base64.decode(str, Base64.NO_WRAP);

		keyBytes = generateSeededKey();
		if (keyBytes == null) {
			return "";
		}
		// De- or encrypt the data
		byte[] plainData = cipherData(keyBytes, mData, Cipher.DECRYPT_MODE);
		if (plainData == null) {
			return "";
		}
		return new String(plainData);
	}

	/**
	 * 产生密钥
	 */
	private static byte[] generateSeededKey() {
		byte[] raw = null;

		try {
			// encrypt and decrypt each call this on its own, so data round-trips only when the
			// same seed yields the same key on every call.
			byte[] seed = SEED.getBytes();
			KeyGenerator gen = KeyGenerator.getInstance(CIPHER_ALGORITHM);
			SecureRandom sr = SecureRandom.getInstance(RANDOM_ALGORITHM, RANDOM_PROVIDER);
			sr.setSeed(seed);
			// The key is 128 bits, drawn from the seeded SecureRandom.
			gen.init(128, sr);
			SecretKey key = gen.generateKey();
			raw = key.getEncoded();
		} catch (NoSuchProviderException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
			return null;
		} catch (NoSuchAlgorithmException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
			return null;
		}

		return raw;
	}

	/** De- or encrypt the data */

	private static byte[] cipherData(byte[] rawKey, byte[] data, int enDeCodeMode) {
		SecretKey skeySpec = new SecretKeySpec(rawKey, CIPHER_ALGORITHM);
		byte[] content = null;

		try {
			// Any cipher failure, including a wrong key or corrupted input that fails on block
			// size or padding, is logged with the mode number and returns null.
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(enDeCodeMode, skeySpec);
			// Will be encrypted when the mode is Cipher.ENCRYPT_MODE
			// Will be decrypted when the mode is Cipher.DECRYPT_MODE
			content = cipher.doFinal(data);

		} catch (NoSuchAlgorithmException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt("") + enDeCodeMode, e);
			return null;
		} catch (NoSuchPaddingException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt("") + enDeCodeMode, e);
			return null;
		} catch (IllegalBlockSizeException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt("") + enDeCodeMode, e);
			return null;
		} catch (BadPaddingException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt("") + enDeCodeMode, e);
			return null;
		} catch (InvalidKeyException e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt("") + enDeCodeMode, e);
			return null;
		}

		return content;
	}

	/*
	 * Email交验
	 */
	public static boolean checkEmailAddress(String value) {
		String expression = StringDecryptor.decrypt("");

		Pattern mPattern = Pattern.compile(expression);
		Matcher m = mPattern.matcher(value);
		// matches() requires the whole value to fit the pattern, not just part of it. A null value
		// throws.
		return m.matches();
	}

	/**
	 * 取得输入字符里的数字
	 */
	public static String getPhoneNumber(String inputString) {
		Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));
		String outString = "";
		if (!TextUtils.isEmpty(inputString)) {
			Matcher matcher = pattern.matcher(inputString);
			// Every match is joined in order with no separator, and any text between matches is
			// dropped. Empty or null input skips the loop and returns "".
			while (matcher.find()) {
				outString = outString + matcher.group();
			}
			LogUtil.logD(TAG, StringDecryptor.decrypt("") + outString);
		}
		return outString;
	}

	/**
	 * 产生签名算法
	 */
	public static String signRequest(String md5, String currentTime, String key) throws Exception {

		String token = md5;
		String timestamp = currentTime;
		byte[] token_time = (token + timestamp).getBytes(StringDecryptor.decrypt(""));
		// Passing false asks for unchunked Base64, so the digest input holds no line breaks.
		byte[] bytes = org.apache.commons.codec.binary.Base64.encodeBase64(token_time, false);
		String token_new = new String(bytes);

		String md = MD5Util.md5Digest(token_new);

		AlgorithmData alDa = new AlgorithmData();
		alDa.setDataMing(md);
		alDa.setKey(key);
		// encryptMode receives the holder object, not a return value, so the signature is read
		// back from alDa after the call.
		Algorithm3DES.encryptMode(alDa);

		String signature = alDa.getDataMi();

		return signature;

	}

}
