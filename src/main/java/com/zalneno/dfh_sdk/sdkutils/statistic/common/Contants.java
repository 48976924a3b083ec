package com.zalneno.dfh_sdk.sdkutils.statistic.common;

import com.zalneno.dfh_sdk.config.CityConfig;

/** Constants of the statistics requests. */
public class Contants {

	/** Root of the statistics server, used when a request names no address of its own. */
	public static final String BASE_URL = CityConfig.getAnalyUrl();
}
