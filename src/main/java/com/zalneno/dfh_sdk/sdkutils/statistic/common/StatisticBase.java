package com.zalneno.dfh_sdk.sdkutils.statistic.common;

public class StatisticBase {
}
