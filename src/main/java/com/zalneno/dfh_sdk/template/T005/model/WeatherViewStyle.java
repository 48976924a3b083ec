package com.zalneno.dfh_sdk.template.T005.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;

public class WeatherViewStyle extends ServiceViewStyle {

    public String temperature;//温度
    public String wind;
    public String humidity;//相对湿度
    public String date;//日期
    public String tip;
    public String title;//天气现象对应的描述
    public String quality;
    public String airQuality;
    public String city;
    public QueryServiceGroupResponse.GroupResponse marginGroup;
    public QueryServiceGroupResponse.GroupResponse serviceGroup;

    @Override
    public int getServiceViewStyle() {
        return 0x11;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((marginGroup == null) ? 0 : marginGroup.hashCode());
        result = prime * result + ((serviceGroup == null) ? 0 : serviceGroup.hashCode());
        result = prime * result + ((temperature == null) ? 0 : temperature.hashCode());
        result = prime * result + ((humidity == null) ? 0 : humidity.hashCode());
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        result = prime * result + ((tip == null) ? 0 : tip.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((quality == null) ? 0 : quality.hashCode());
        result = prime * result + ((airQuality == null) ? 0 : airQuality.hashCode());

        return result;
    }

    //重写equals
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WeatherViewStyle other = (WeatherViewStyle) obj;
        if (!CommonUtil.equals(temperature, other.temperature))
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
        if (!CommonUtil.equals(airQuality, other.airQuality))
            return false;
        if (!CommonUtil.equals(marginGroup, other.marginGroup))
            return false;
        if (!CommonUtil.equals(serviceGroup, other.serviceGroup))
            return false;
        return true;
    }
}
