package com.zalneno.dfh_sdk.config;

/**
 * Third-party SDK switches and ids (push, share, statistics).
 */
public class ThirdConfig {

	private static final boolean GETUI_FLAG = true;
	private static final boolean SHARE_FLAG = true;

	private static final String UMENG_KEY = "";
	private static final String SHARE_WEIXIN_ID = "";
	private static final String SHARE_WEIXIN_KEY = "";
	private static final String SHARE_QQ_ID = "";
	private static final String SHARE_QQ_KEY = "";

	/** Whether the GeTui push is used. */
	public static boolean getGetuiFlag() {
		return GETUI_FLAG;
	}

	/** Whether the share SDK is set up. */
	public static boolean getShareFlag() {
		return SHARE_FLAG;
	}

	public static String getUmengKey() {
		return UMENG_KEY;
	}

	public static String getShareWeiXinId() {
		return SHARE_WEIXIN_ID;
	}

	public static String getShareWeiXinKey() {
		return SHARE_WEIXIN_KEY;
	}

	public static String getShareQQId() {
		return SHARE_QQ_ID;
	}

	public static String getShareQQKey() {
		return SHARE_QQ_KEY;
	}
}
