package com.zalneno.dfh_sdk.template.T005.model;

import com.zalneno.dfh_sdk.StringDecryptor;

public class HourForecast {
    private String time;
    private String temperature;
    private String wind;
    private String humidity;
    private String visibility;
    private String uvIndex;
    private String pressure;
    private String weather;

    public String getTemperature() {
        return this.temperature;
    }

    public String getWind() {
        return this.wind;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public String getPressure() {
        return this.pressure;
    }

    public String getWeather() {
        return this.weather;
    }

    public String toString() {
        return StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.temperature + StringDecryptor.decrypt("") + this.wind + StringDecryptor.decrypt("") + this.humidity + StringDecryptor.decrypt("") + this.visibility + StringDecryptor.decrypt("") + this.uvIndex + StringDecryptor.decrypt("") + this.pressure + StringDecryptor.decrypt("") + this.weather + StringDecryptor.decrypt("");
    }
}
