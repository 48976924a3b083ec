package com.zalneno.dfh_sdk.config;

/**
 * The city this app is built for: its codes, names, look, and the server roots of the agents.
 * Every URL root is read from SettingConfig.getServerUrl() on each call.
 */
public class CityConfig {

	/** The cities the SDK knows; DEFAULT lets the user choose one. */
	public enum CITYLIST {
		DEFAULT, WEIHAI, RUSHAN, XUZHOU, TANGSHAN, SCHOOL, NANTONG, BEIJINGNET
	}

	/** Id of this app towards the server (sent in each request head). */
	public static final String APP_ID = "371000001";

	/** 3DES key of the request sign (24 bytes). */
	public static final String APP_KEY = "local-stub-app-key-24chr";

	/** DEFAULT: the user chooses the city (CityListFragment) when none is stored. */
	private static final CITYLIST CURRENT_CITY = CITYLIST.DEFAULT;

	private static final String CITY_CODE = "371000";
	private static final String CITY_NAME = "威海";
	private static final String SITE_NO = "371000";
	private static final String PROTOCOAL_HEAD_NAME = "爱山东·威海";
	private static final String NOTIFICATION_NAME = "系统通知";
	private static final String CITY_COLOR = "#1E88E5";
	private static final String ACCOUNTS_PROVIDERS = "com.z012.weihai.sc.database.accounts";

	public static CITYLIST getCurrentCity() {
		return CURRENT_CITY;
	}

	public static String getCityCode() {
		return CITY_CODE;
	}

	public static String getCityName() {
		return CITY_NAME;
	}

	public static String getSiteNo50() {
		return SITE_NO;
	}

	public static String getCitySmsId() {
		return CITY_CODE;
	}

	public static String getAnalyCityId() {
		return CITY_CODE;
	}

	public static String getProtocoalHeadName() {
		return PROTOCOAL_HEAD_NAME;
	}

	public static String getNotificationName() {
		return NOTIFICATION_NAME;
	}

	public static String getNotificationName50() {
		return NOTIFICATION_NAME;
	}

	public static String getCityColor() {
		return CITY_COLOR;
	}

	/** Authority of the accounts content provider. */
	public static String getAccountsProviders50() {
		return ACCOUNTS_PROVIDERS;
	}

	/** Drawable name of the default (empty or failed) image. */
	public static String getDefaultIcon() {
		return "city_default_icon";
	}

	/** Drawable name of the app icon (notifications). */
	public static String getAppIcon() {
		return "city_app_icon";
	}

	/** Drawable name of the pull-to-refresh icon. */
	public static String getCityRefreshIco() {
		return "city_refresh_icon";
	}

	public static String getCityShareDec() {
		return PROTOCOAL_HEAD_NAME + "APP";
	}

	public static String getCityShareurl() {
		return SettingConfig.getServerUrl() + "/share/";
	}

	public static String getCityImagelUrl() {
		return SettingConfig.getServerUrl() + "/image/";
	}

	public static String getUpdateServer() {
		return SettingConfig.getServerUrl() + "/update/";
	}

	public static String getAnalyUrl() {
		return SettingConfig.getServerUrl() + "/analy/";
	}

	public static String getCspUrl50() {
		return SettingConfig.getServerUrl() + "/csp/";
	}

	public static String getPointUrl50() {
		return SettingConfig.getServerUrl() + "/point/";
	}

	public static String getEventUrl() {
		return SettingConfig.getServerUrl() + "/event/";
	}

	public static String getThirdUrl() {
		return SettingConfig.getServerUrl() + "/third/";
	}

	public static String getShoppingUrl() {
		return SettingConfig.getServerUrl() + "/shopping/";
	}

	public static String getPayUrl() {
		return SettingConfig.getServerUrl() + "/pay/";
	}

	public static String getInformationUrl() {
		return SettingConfig.getServerUrl() + "/information/";
	}

	public static String getCouponUrl() {
		return SettingConfig.getServerUrl() + "/coupon/";
	}
}
