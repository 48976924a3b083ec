package com.zalneno.dfh_sdk.template.T005.model;

import com.zalneno.dfh_sdk.template.T005.ui.view.WeatherSummaryView;

/**
 * 天气服务展示状态类
 */
public class WeatherDisplayState {
    public int styleType;

    public WeatherSummaryView.WeatherSummaryData summaryData;

    public boolean topVisible = false;

    public boolean bottomVisible = false;

    public boolean expanded = false;

    public int index;

    public boolean weatherDone;

    public boolean trafficDone;

    public boolean trafficFailed;
}
