package com.zalneno.dfh_sdk.sdkutils.statistic;

import android.content.Context;

/**
 * The statistics calls of the news views: an event (page code, city, app version, event code,
 * label, extra, user) and a page view, handed to StatisticManager once it is initialised.
 */
public class StatisticProxy {

	private static final StatisticProxy instance = new StatisticProxy();

	public static StatisticProxy getInstance() {
		return instance;
	}

	public void onEvent(Context context, String pageCode, String cityCode, String appVersion,
			String eventCode, String label, String extra, String userId) {
		StatisticManager manager = StatisticManager.getInstance();
		if (manager != null) {
			manager.reportOrder(context, pageCode, cityCode, appVersion, eventCode, label, extra, userId);
		}
	}

	public void onPageViews(Context context, String pageCode, String cityCode, String appVersion,
			String refTitle, String userId, String pageTitle, String pageName) {
		StatisticManager manager = StatisticManager.getInstance();
		if (manager != null) {
			manager.reportPageView(context, userId, cityCode, pageTitle, pageName, refTitle, "", pageCode);
		}
	}
}
