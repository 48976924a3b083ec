package com.zalneno.dfh_sdk.template.T005.model;

import com.zalneno.dfh_sdk.StringDecryptor;

public class WeatherDetail {
    public String temperature;
    public String weather;
    public String windDirection;
    public String windPower;
    public String humidity;
    public String pressure;
    public String visibility;
    public String uvIndex;
    public String airQuality;
    public String sunrise;
    public String sunset;
    public String moonrise;
    public String moonset;
    public String city;
    public String publishTime;
    public String tip;
    public String updateTime;
    public String alert;
    public String feelsLike;
    public String dewPoint;
    public String cloudCover;
    public String precipitation;

    public String getTemperature() {
        return this.temperature;
    }

    public String getWeather() {
        return this.weather;
    }

    public String getWindDirection() {
        return this.windDirection;
    }

    public String getWindPower() {
        return this.windPower;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public String getPressure() {
        return this.pressure;
    }

    public String getVisibility() {
        return this.visibility;
    }

    public String getUvIndex() {
        return this.uvIndex;
    }

    public String getAirQuality() {
        return this.airQuality;
    }

    public String toString() {
        return StringDecryptor.decrypt("") + this.city + StringDecryptor.decrypt("") + this.temperature + StringDecryptor.decrypt("") + this.weather + StringDecryptor.decrypt("") + this.windDirection + StringDecryptor.decrypt("") + this.windPower + StringDecryptor.decrypt("") + this.humidity + StringDecryptor.decrypt("") + this.pressure + StringDecryptor.decrypt("") + this.visibility + StringDecryptor.decrypt("") + this.uvIndex + StringDecryptor.decrypt("") + this.airQuality + StringDecryptor.decrypt("") + this.sunrise + StringDecryptor.decrypt("") + this.sunset + StringDecryptor.decrypt("") + this.moonrise + StringDecryptor.decrypt("") + this.moonset + StringDecryptor.decrypt("") + this.feelsLike + StringDecryptor.decrypt("") + this.dewPoint + StringDecryptor.decrypt("") + this.cloudCover + StringDecryptor.decrypt("") + this.precipitation + StringDecryptor.decrypt("") + this.updateTime + StringDecryptor.decrypt("") + this.publishTime + StringDecryptor.decrypt("") + this.tip + StringDecryptor.decrypt("") + this.alert + StringDecryptor.decrypt("");
    }
}
