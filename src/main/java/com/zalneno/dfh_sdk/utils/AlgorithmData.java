package com.zalneno.dfh_sdk.utils;

/**
 * Input and output of Algorithm3DES: the key, the plain text (ming) and the cipher text (mi).
 */
public class AlgorithmData {

	private String key;
	private String dataMing;
	private String dataMi;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDataMing() {
		return dataMing;
	}

	public void setDataMing(String dataMing) {
		this.dataMing = dataMing;
	}

	public String getDataMi() {
		return dataMi;
	}

	public void setDataMi(String dataMi) {
		this.dataMi = dataMi;
	}
}
