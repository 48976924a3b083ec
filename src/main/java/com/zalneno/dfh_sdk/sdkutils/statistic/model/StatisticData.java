package com.zalneno.dfh_sdk.sdkutils.statistic.model;

import com.zalneno.dfh_sdk.StringDecryptor;

public class StatisticData {
	private String sessionId = null;
	private String deviceId = null;
	private String userId = null;
	private String appVersion = null;
	private String channel = null;
	private String packageName = null;
	private String platform = StringDecryptor.decrypt("Q1o=");
	private String networkType = null;
	private String carrier = null;
	private String timestamp = null;

	public String getChannel() {
		return channel;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPlatform() {
		return platform;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
