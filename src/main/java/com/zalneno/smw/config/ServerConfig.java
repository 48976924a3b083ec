package com.zalneno.smw.config;

import com.zalneno.dfh_sdk.config.SettingConfig;

/**
 * Server roots of the app's agents: SettingConfig.getServerUrl() + "/root/", read on each call;
 * the agents append the endpoint code.
 */
public class ServerConfig {

	public enum PROTYPE {
		DEVELOPMENT, TEST, PRODUCTION
	}

	public static PROTYPE CURRENT_TYPE = PROTYPE.DEVELOPMENT;

	/** Tabs come from the server's channels. */
	public static final boolean ENABLE_DYMANIC_TABVIEW = true;

	/** Server roots of the old screens (taken when the class loads). */
	public static String PRODUCTION_HTTP_IMG_SERVER = SettingConfig.getServerUrl() + "/";
	public static String PRODUCTION_HTTP_STATISTIC_SERVER = SettingConfig.getServerUrl() + "/statistic/";

	private static String root(String name) {
		return SettingConfig.getServerUrl() + "/" + name + "/";
	}

	public static String getUserUrl() {
		return root("user");
	}

	public static String getSSOUrl() {
		return root("sso");
	}

	public static String getThirdUrl() {
		return root("third");
	}

	public static String getVerifyUrl() {
		return root("verify");
	}

	public static String getMobileOperationUrl() {
		return root("mobileoperation");
	}

	public static String getMobileServiceUrl() {
		return root("mobileservice");
	}

	public static String getSearchUrl() {
		return root("search");
	}

	public static String getCspServiceUrl() {
		return root("cspservice");
	}

	public static String getComplainUrl() {
		return root("complain");
	}

	public static String getPushUrl() {
		return root("push");
	}

	public static String getQuestionUrl() {
		return root("question");
	}

	public static String getVoiceInfoBissnessUrl() {
		return root("voiceinfobissness");
	}

	public static String getPayUrl() {
		return root("pay");
	}

	public static String getPointUrl() {
		return root("point");
	}

	public static String getWeatherUrl() {
		return root("weather");
	}

	public static String getShoppingUrl() {
		return root("shopping");
	}

	public static String getRewardUrl() {
		return root("reward");
	}

	public static String getAvatarUrl() {
		return root("avatar");
	}

	public static String getImageServer() {
		return root("image");
	}

	public static String getImageUri() {
		return root("image");
	}
}
