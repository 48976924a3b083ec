package com.zalneno.dfh_sdk.template.T005.model;

import java.util.List;

import com.zalneno.dfh_sdk.StringDecryptor;

public class WeatherInfo {
    public WeatherDetail current;
    public List<HourForecast> items;

    public WeatherDetail getCurrent() {
        return this.current;
    }

    public List<HourForecast> getItems() {
        return this.items;
    }

    public String toString() {
        return StringDecryptor.decrypt("") + this.current + StringDecryptor.decrypt("") + this.items + StringDecryptor.decrypt("");
    }
}
