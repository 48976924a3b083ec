package com.zalneno.dfh_sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding). The key is the UTF-8 bytes of AlgorithmData's key, cut or
 * zero-filled to 24 bytes; the cipher text is Base64 without line breaks.
 */
public class Algorithm3DES {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	/** Encrypts data's plain text into its cipher text. */
	public static void encryptMode(AlgorithmData data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(data.getKey()), ALGORITHM));
		byte[] mi = cipher.doFinal(data.getDataMing().getBytes("UTF-8"));
		data.setDataMi(new String(org.apache.commons.codec.binary.Base64.encodeBase64(mi, false)));
	}

	private static byte[] keyBytes(String key) throws Exception {
		byte[] raw = key.getBytes("UTF-8");
		byte[] out = new byte[24];
		System.arraycopy(raw, 0, out, 0, Math.min(raw.length, out.length));
		return out;
	}
}
