package com.zalneno.dfh_sdk.template.T005.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.template.T005.model.DayForecast;
import com.zalneno.dfh_sdk.template.T005.model.WeatherViewStyle;
import com.zalneno.dfh_sdk.template.T005.ui.fragment.T005WeatherFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;

import java.util.List;

/**
 * 항시봉사요약
 */

public class WeatherSummaryView extends AbsServiceView {

    /**
     * 묘사대상
     */
    WeatherLunarView summaryView;

    protected WeatherSummaryView() {
        super((View) null, (String) null);

    }

    @Override
    protected void initViews() {
        if (root == null) {
            summaryView = new WeatherLunarView(fragment, true,from);
        }else{
            summaryView = new WeatherLunarView(root,from);
        }

    }

    @Override
    public void fillData(Object data, int modulesPerLine) {
        if (data != null) {
            WeatherSummaryData summaryData = (WeatherSummaryData) data;
            summaryView.setGroupResponse(summaryData.serviceGroup);
            summaryView.setDetail(summaryData.title, "");
            summaryView.setQuality(summaryData.airQuality + " " + summaryData.humidity);
            if (summaryData.tip != null && !summaryData.tip.equals(""))
                summaryView.setLunar(summaryData.tip);

            summaryView.setTemperature(summaryData.temperature);
            summaryView.setIcon(T005WeatherFragment.getWeatherIconRes(summaryData.quality));
            summaryView.setDate(T005WeatherFragment.getWeekdayName(DateUtil.getWeekDay()));
            summaryView.setDateTime(DateUtil.now(StringDecryptor.decrypt("")));
            boolean hasTodayData = false;
            // 今日 发现天气数据中有"今日"信息,则展示"今日信息
            if (summaryData.forecasts != null) {
                for (DayForecast dailyForecastModel : summaryData.forecasts) {
                    if (dailyForecastModel.isToday()) {
                        if (!TextUtils.isDigitsOnly(dailyForecastModel.getFormattedTime()) && !dailyForecastModel.getFormattedTime().contains(StringDecryptor.decrypt(""))) {
                            summaryView.setLunar(dailyForecastModel.padTime());
                        } else {
                            summaryView.setLunar(dailyForecastModel.padTime());
                        }
                        hasTodayData = true;
                        break;
                    }
                }
            }

            if (!hasTodayData) {
                summaryView.setLunarTitle(StringDecryptor.decrypt(""));
            }
        } else {
            summaryView.setGroupResponse((QueryServiceGroupResponse.GroupResponse)null);
            summaryView.setDetail("", "");
            summaryView.setQuality("");
            summaryView.setLunar("");
            summaryView.setTemperature("");
            summaryView.setIcon(0);
            summaryView.setDate("");
        }
    }

    public View getView() {
        return summaryView.rootView;
    }

    public static class WeatherSummaryData extends WeatherViewStyle {
        public List<DayForecast> forecasts;
        public int styleId;


        @Override
        public int getServiceViewStyle() {
            return styleId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            WeatherSummaryData other = (WeatherSummaryData) obj;
            if (styleId != other.styleId)
                return false;
            if (!CommonUtil.equals(temperature, other.temperature))
                return false;
            if (!CommonUtil.equals(wind, other.wind))
                return false;
            if (!CommonUtil.equals(humidity, other.humidity))
                return false;
            if (!CommonUtil.equals(title, other.title))
                return false;
            if (!CommonUtil.equals(date, other.date))
                return false;
            if (!CommonUtil.equals(quality, other.quality))
                return false;
            if (!CommonUtil.equals(tip, other.tip))
                return false;
            if (!CommonUtil.equals(forecasts, other.forecasts))
                return false;
            if (!CommonUtil.equals(marginGroup, other.marginGroup))
                return false;
            if (!CommonUtil.equals(serviceGroup, other.serviceGroup))
                return false;
            return true;
        }
    }
}
