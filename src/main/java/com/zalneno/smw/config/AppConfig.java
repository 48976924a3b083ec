package com.zalneno.smw.config;

import com.zalneno.dfh_sdk.config.CityConfig;

/**
 * The app's city settings as the older screens read them; the city itself is CityConfig's.
 */
public class AppConfig extends CityConfig {

	public static final CITYLIST CURRENT_CITY = getCurrentCity();

	/** 3DES key of the request sign. */
	public static final String appkey = APP_KEY;

	public static final String localCityCode = getCityCode();
	public static final String localCityName = getCityName();
	public static final String localSmsId = getCitySmsId();
	public static final String localStatisticId = getAnalyCityId();
	public static final String localProtocolHead = getProtocoalHeadName();
	public static final String localnotiftitle = getCityName();
	public static final String localnotifname = getNotificationName();
	public static final String localCallNumber = "12345";

	/** Share text (ends with the download link) and the link itself. */
	public static String localShareUrl = getCityShareurl();
	public static String localShare = getCityShareDec() + " " + localShareUrl;

	/** Drawable names. */
	public static final String localAppIcon = getAppIcon();
	public static final String localloginic = "app_login_icon";
	public static final String localQccode = "app_qr_code";

	/** Raw resource names of the agreements. */
	public static final String localRegProtocol = "app_reg_protocol";
	public static final String localRNProtocol = "app_rn_protocol";

	/** Keep only the province's cities in the city list. */
	public static final boolean FILTE_CITY = false;

	public static final String WeiXin_APP_ID = "";
	public static final String WeiXin_appsecret = "";
	public static final String QQ_APP_ID = "";
	public static final String QQ_appsecret = "";
}
