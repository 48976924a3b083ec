/*
 * Static helpers: string constants used as extra keys, MD5 hex hashing, AES string encryption with
 * a key derived from AES_KEY, email and phone checks, and request signing. encrypt and decrypt
 * share one path. GeneratorAESKey builds 16 key bytes, cryptAES runs the cipher, and Base64
 * without line breaks carries the cipher bytes as text. Most failures are logged and turned into
 * null or an empty string instead of being thrown; signRequest is the exception and lets its
 * exceptions through to the caller.
 */
package com.zalneno.smw.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zalneno.dfh_sdk.utils.Algorithm3DES;
import com.zalneno.dfh_sdk.utils.AlgorithmData;
import com.zalneno.dfh_sdk.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;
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
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHONE = "photo";
    public static final String EXTRA_SCREENNAME = "screenName";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_MSISDN = "msisdn";
    public static final String EXTRA_DEVICECODE = "devicecode";
    public static final String EXTRA_FILENAME = "fileName";
    public static final String EXTRA_GENDER = "gender";
    public static final String EXTRA_COUNTRY = "country";
    public static final String EXTRA_BIRTHDAY = "birthday";
    public static final String SUCCESS_REGISTER = "success_register";
    public static final String IMAGE_URI = "iamge_uri";
    public static final String CROP_IMAGE_URI = "crop_image_uri";
    public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";
    public static final String DEVICE_CODE = "Android";
    
    private static String TAG = DataUtil.class.getSimpleName();
    /**
     * Seeds every key that encrypt and decrypt use, so text encrypted under one value decrypts
     * only under the same value.
     */
    private static String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static String AES_CIPHER_ALGORITHM = "AES";
    private static String SR_ALGORITHM_SHA1PRING = "SHA1PRNG";
    /**
     * Provider name passed to SecureRandom.getInstance; when no such provider exists,
     * GeneratorAESKey falls back to deriveAESKey.
     */
    private static String SR_PROVIDER_CRYPTO = "Crypto";
    
    /**
     * 获取字符串的MD5值
     * @param value
     */
    public static String getMD5(String value){
        // Stays null if MD5 or UTF-8 is unavailable, which makes the method return null. A null
        // value throws NullPointerException at getBytes.
        MessageDigest msgDigest = null;

        try {
            msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.reset();
            msgDigest.update(value.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getMD5:", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "getMD5:", e);
        }


        if (msgDigest != null) {
            byte[] byteArray = msgDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than
                // "ffffffff". Single digits get a leading zero, so 0x0a becomes "0a", and the 16
                // digest bytes always give 32 characters.
                String xString = Integer.toHexString(0xFF & byteArray[i]);
                if (xString.length() == 1)
                    md5StrBuff.append("0").append(xString);
                else
                    md5StrBuff.append(xString);
            }
            return md5StrBuff.toString();
        } else
            return null;
    }
    
    public static String encrypt(String msg) {
        String result;
        // Uses the platform default charset, as does new String in decrypt, so the encrypting and
        // decrypting sides must share it.
        byte[] data = msg.getBytes();
        byte[] encryptKey = GeneratorAESKey();

        // Either a null key or a null cipher result gives an empty string, never null.
        if (encryptKey == null)
            result = "";
        else {
            byte[] encryptData = cryptAES(encryptKey, data,
                    Cipher.ENCRYPT_MODE);
            if (encryptData == null)
                result = "";
            else
                result = Base64.encodeToString(encryptData, Base64.NO_WRAP);
        }
        return result;
    }
    
    public static String decrypt(String encryptData) {
        String result = "";
        byte[] data;
        if (encryptData == null || encryptData.isEmpty()) {
            Log.e(TAG, "empty data to decrypt");
            return "";
        }
        // Malformed Base64 makes android Base64.decode throw IllegalArgumentException, which is
        // not caught here.
        data = Base64.decode(encryptData, Base64.NO_WRAP);

        byte[] decryptKey = GeneratorAESKey();
        if (decryptKey == null)
            result = "";
        else {
            byte[] decryptData = cryptAES(decryptKey, data,
                    Cipher.DECRYPT_MODE);
            if (decryptData == null)
                result = "";
            else
                result = new String(decryptData);
        }
        return result;
    }

    private static byte[] GeneratorAESKey() {

        byte[] encodeFormat = null;

        try {
            byte[] keyStart = AES_KEY.getBytes();
            KeyGenerator kgen = KeyGenerator.getInstance(AES_CIPHER_ALGORITHM);
            SecureRandom sr = null;

            // Seeding a fresh SHA1PRNG before it produces any output makes that output depend only
            // on keyStart, so every call yields the same 128-bit key.
            sr = SecureRandom.getInstance(SR_ALGORITHM_SHA1PRING,
                    SR_PROVIDER_CRYPTO);
            sr.setSeed(keyStart);
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            encodeFormat = skey.getEncoded();

        } catch (NoSuchProviderException e) {
            Log.e(TAG, "generator key:", e);
            // Falls back to hashing the same key bytes. A NoSuchAlgorithmException instead leaves
            // encodeFormat null, which makes encrypt and decrypt return an empty string.
            encodeFormat = deriveAESKey(AES_KEY.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "generator key:", e);
        }

        return encodeFormat;
    }

    private static byte[] deriveAESKey(byte[] keyStart) {
        try {
            // SHA-256 gives 32 bytes; keeping the first 16 yields an AES-128 key, the same size as
            // the generator path.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyStart);
            return Arrays.copyOf(digest, 16);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "derive key:", e);
            return null;
        }
    }

    private static byte[] cryptAES(byte[] raw, byte[] cryptData, int cryptMode) {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_CIPHER_ALGORITHM);
        byte[] crypted = null;

        try {

            // The bare transformation "AES" names no mode or padding, so the provider's defaults
            // apply to both directions.
            Cipher cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM);
            cipher.init(cryptMode, skeySpec);

            crypted = cipher.doFinal(cryptData);

        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "crypt " + cryptMode, e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "crypt " + cryptMode, e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "crypt " + cryptMode, e);
        } catch (BadPaddingException e) {
            // Decrypting with a different key or altered data usually ends here, so the method
            // returns null.
            Log.e(TAG, "crypt " + cryptMode, e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "crypt " + cryptMode, e);
        }

        return crypted;
    }

    public static boolean checkEmailAddress(String email) {

        String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    
    public static String getPhoneNumber(String phone) {

        String phoneNum = "";
        String regEx = "\\d";
        Pattern p = Pattern.compile(regEx);
        Matcher m = null;
        // Keeps only the digits, in order; "+86 138-0000" becomes "861380000". Null or empty input
        // returns an empty string.
        if (!TextUtils.isEmpty(phone)) {
            m = p.matcher(phone);
            while (m.find()) {
                phoneNum += m.group();
            }
            Log.d(TAG, "the phone number is " + phoneNum);
            return phoneNum;
        }
        return phoneNum;

    }
    
    /**
     * 接口调用签名算法
     * 
     * @param body
     *            加密前的生成的报文
     * @return 加密后的
     * @throws Exception
     */
    public static String signRequest(String appid, String body, String appkey) throws Exception {
        String base64Text = null;
        String md5 = null;
        AlgorithmData data = new AlgorithmData();
        // The appid is prepended, so appid "A1" with body "{}" gives "A1{}". Its UTF-8 bytes are
        // Base64-encoded on one unchunked line (false), hashed by MD5Util, and handed with appkey
        // to Algorithm3DES.encryptMode. The value read back through getDataMi is returned.
        body = appid + body;
        base64Text = new String(org.apache.commons.codec.binary.Base64.encodeBase64(body.getBytes("utf-8"), false));
        md5 = MD5Util.md5Digest(base64Text);
        data.setDataMing(md5);
        data.setKey(appkey);
        Algorithm3DES.encryptMode(data);
        
        return data.getDataMi();
    }
}
