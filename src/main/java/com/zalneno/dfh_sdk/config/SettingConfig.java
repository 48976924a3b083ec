package com.zalneno.dfh_sdk.config;

/**
 * Settings of the SDK layer: the server root, the app's template click listener, splash and guide
 * images (drawable names).
 */
public class SettingConfig {

	/** Class that TemplateOnClickListener asks first (the app's listener). */
	public static String templateListenerClass = "com.zalneno.smw.ui.webView.TemplateListener";

	/** Drawable name of the splash image. */
	public static String localsplash = "setting_splash";

	/** Drawable names of the guide pages, in order. */
	public static String[] localguide = {"setting_guide_1", "setting_guide_2", "setting_guide_3"};

	/**
	 * Root of the server every agent talks to: the system property "city.server.url", read on
	 * each call.
	 */
	public static String getServerUrl() {
		return System.getProperty("city.server.url", "http://127.0.0.1:18080");
	}
}
