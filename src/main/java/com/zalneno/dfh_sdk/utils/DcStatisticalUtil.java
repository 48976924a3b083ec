package com.zalneno.dfh_sdk.utils;

import android.content.Context;

import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;

/**
 * 事件与页面浏览统计，交给 StatisticManager 上报；统计未启动（未 initialize）时不上报。
 */
public class DcStatisticalUtil {

	public static void OnEvent(Context context, String eventId, String eventName, String eventType) {
		StatisticManager manager = StatisticManager.getInstance();
		if (manager == null) {
			return;
		}
		manager.reportUserAction(context, "", eventId, eventName, eventType, "", "", "");
	}

	public static void OnPageViews(Context context, String pageCode, String pageName, String extra) {
		StatisticManager manager = StatisticManager.getInstance();
		if (manager == null) {
			return;
		}
		manager.reportPageView(context, "", pageCode, pageName, extra, "", "", "");
	}
}
