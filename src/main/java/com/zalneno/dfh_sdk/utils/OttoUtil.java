package com.zalneno.dfh_sdk.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局事件总线（Otto）。
 */
public class OttoUtil {

	private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

	public static Bus getBusInstance() {
		return BUS;
	}
}
