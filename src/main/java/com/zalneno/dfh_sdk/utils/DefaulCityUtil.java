package com.zalneno.dfh_sdk.utils;

import com.zalneno.dfh_sdk.config.CityConfig;

/**
 * 当前城市是否为默认城市。
 */
public class DefaulCityUtil {

	public static boolean isDefaulCity() {
		return CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT;
	}
}
