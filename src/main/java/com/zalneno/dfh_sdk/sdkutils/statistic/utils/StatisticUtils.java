package com.zalneno.dfh_sdk.sdkutils.statistic.utils;

import android.content.Context;

import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.sdkutils.statistic.util.NetworkUtil;

public class StatisticUtils {

	/** A report is sent only while statistics are enabled and the device is online. */
	public static boolean canReport(Context context) {
		StatisticManager manager = StatisticManager.getInstance();
		return manager != null && manager.isEnabled() && NetworkUtil.isNetworkAvailable(context);
	}
}
