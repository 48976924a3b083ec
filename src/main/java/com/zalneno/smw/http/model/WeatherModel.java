/*
 * Holds weather data as plain String properties with getters and setters. The top level carries a
 * short summary, and a nested WeatherTodayBean holds the day's full report with the
 * index/instruction pairs shown in the sample. Nothing is validated or converted; each getter
 * returns what was last set, or null.
 */
package com.zalneno.smw.http.model;

public class WeatherModel {


    /**
     * weather
     * temperature
     * weatherIcon
     * vehicleLimit
     * weatherToday : {"siteId":"46","weatherDate":"20170125","weather":"多云/小雪","weatherIcon":"3/2",
     *      "windDerection":"西风","windScale":"3-4级","temperatureHigh":6,"temperatureLow":-1,"temperatureActual":5,
     *      "airIndex":416,"ultravioletIndex":"中等","ultravioletInstruction":"若户外活动时间较长，请采取防护措施。",
     *      "sportsIndex":"适宜","sportsInstruction":"户外、室内活动，同时要防止感冒。","catchColdIndex":"较易发",
     *      "catchColdInstruction":"适量运动、增加营养，提高自身抵抗力，尤其是对于年老体弱者和年幼者。",
     *      "tourIndex":"适宜","tourInstruction":"各类户外旅游活动因气象条件较适宜，可不受影响地进行。",
     *      "carIndex":"较适宜","carInstruction":"除局部路段外，无降水，洗车后不会很快脏污，可较适宜洗车。",
     *      "dressIndex":"寒冷","dressInstruction":"天气寒冷，建议着棉服、羽绒服、皮夹克加羊毛衫等服装。"}
     */

    private String weather;
    /**
     * Temperature is text here, not a number, so code that compares or sorts must parse it first.
     */
    private String temperature;
    private String weatherIcon;
    private String vehicleLimit;
    /**
     * This is null until set, so check it before reading its fields.
     */
    private WeatherTodayBean weatherToday;

    /**
     * The getters and setters below only read and write the fields, with no copying, trimming or
     * defaults.
     */
    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getVehicleLimit() {
        return vehicleLimit;
    }

    /**
     * The value is stored as given, so an empty string and null stay distinct.
     */
    public void setVehicleLimit(String vehicleLimit) {
        this.vehicleLimit = vehicleLimit;
    }

    public WeatherTodayBean getWeatherToday() {
        return weatherToday;
    }

    /**
     * Stores the given reference itself, so later changes to that bean show through this model.
     */
    public void setWeatherToday(WeatherTodayBean weatherToday) {
        this.weatherToday = weatherToday;
    }

    /**
     * The class is static, so a mapper or caller can construct it without an enclosing
     * WeatherModel.
     */
    public static class WeatherTodayBean {
        /**
         * siteId : 46
         * weatherDate : 20170125
         * weather : 多云/小雪
         * weatherIcon : 3/2
         * windDerection : 西风
         * windScale : 3-4级
         * temperatureHigh : 6
         * temperatureLow : -1
         * temperatureActual : 5
         * airIndex : 416
         * ultravioletIndex : 中等
         * ultravioletInstruction : 若户外活动时间较长，请采取防护措施。
         * sportsIndex : 适宜
         * sportsInstruction : 户外、室内活动，同时要防止感冒。
         * catchColdIndex : 较易发
         * catchColdInstruction : 适量运动、增加营养，提高自身抵抗力，尤其是对于年老体弱者和年幼者。
         * tourIndex : 适宜
         * tourInstruction : 各类户外旅游活动因气象条件较适宜，可不受影响地进行。
         * carIndex : 较适宜
         * carInstruction : 除局部路段外，无降水，洗车后不会很快脏污，可较适宜洗车。
         * dressIndex : 寒冷
         * dressInstruction : 天气寒冷，建议着棉服、羽绒服、皮夹克加羊毛衫等服装。
         */

        private String siteId;
        /**
         * This stays a String. String order matches date order only while every value keeps the
         * same fixed-width digit form shown in the sample.
         */
        private String weatherDate;
        private String weather;
        /**
         * The sample holds two values joined by a slash, as the weather field does; splitting them
         * is left to callers.
         */
        private String weatherIcon;
        /**
         * Spelled exactly as the key in the sample JSON, so keep that spelling if the field is
         * filled by name.
         */
        private String windDerection;
        /**
         * In the sample this is a range with a unit suffix, so it is not a single number.
         */
        private String windScale;
        /**
         * The sample carries this field and the next two as JSON numbers (6, -1, 5). Here they are
         * Strings, so callers must parse them before arithmetic, and a negative low keeps its
         * minus sign.
         */
        private String temperatureHigh;
        private String temperatureLow;
        private String temperatureActual;
        /**
         * This is a number in the sample (416) but a String here, like the temperatures.
         */
        private String airIndex;
        /**
         * Each index below pairs with an instruction field of the same prefix. In the sample the
         * index is a short rating word and the instruction is a sentence of advice.
         */
        private String ultravioletIndex;
        private String ultravioletInstruction;
        private String sportsIndex;
        private String sportsInstruction;
        private String catchColdIndex;
        private String catchColdInstruction;
        private String tourIndex;
        private String tourInstruction;
        private String carIndex;
        private String carInstruction;
        private String dressIndex;
        private String dressInstruction;


        /**
         * Each accessor of the nested bean is a direct field read or write with no checks.
         */
        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getWeatherDate() {
            return weatherDate;
        }

        public void setWeatherDate(String weatherDate) {
            this.weatherDate = weatherDate;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeatherIcon() {
            return weatherIcon;
        }

        public void setWeatherIcon(String weatherIcon) {
            this.weatherIcon = weatherIcon;
        }

        public String getWindDerection() {
            return windDerection;
        }

        public void setWindDerection(String windDerection) {
            this.windDerection = windDerection;
        }

        public String getWindScale() {
            return windScale;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public String getTemperatureHigh() {
            return temperatureHigh;
        }

        public void setTemperatureHigh(String temperatureHigh) {
            this.temperatureHigh = temperatureHigh;
        }

        public String getTemperatureLow() {
            return temperatureLow;
        }

        public void setTemperatureLow(String temperatureLow) {
            this.temperatureLow = temperatureLow;
        }

        public String getTemperatureActual() {
            return temperatureActual;
        }

        /**
         * Nothing checks that the actual value falls between the low and the high; any text is
         * accepted.
         */
        public void setTemperatureActual(String temperatureActual) {
            this.temperatureActual = temperatureActual;
        }

        public String getAirIndex() {
            return airIndex;
        }

        /**
         * Accepts any text; nothing here confirms the value is numeric.
         */
        public void setAirIndex(String airIndex) {
            this.airIndex = airIndex;
        }

        public String getUltravioletIndex() {
            return ultravioletIndex;
        }

        public void setUltravioletIndex(String ultravioletIndex) {
            this.ultravioletIndex = ultravioletIndex;
        }

        public String getUltravioletInstruction() {
            return ultravioletInstruction;
        }

        public void setUltravioletInstruction(String ultravioletInstruction) {
            this.ultravioletInstruction = ultravioletInstruction;
        }

        public String getSportsIndex() {
            return sportsIndex;
        }

        public void setSportsIndex(String sportsIndex) {
            this.sportsIndex = sportsIndex;
        }

        public String getSportsInstruction() {
            return sportsInstruction;
        }

        public void setSportsInstruction(String sportsInstruction) {
            this.sportsInstruction = sportsInstruction;
        }

        public String getCatchColdIndex() {
            return catchColdIndex;
        }

        public void setCatchColdIndex(String catchColdIndex) {
            this.catchColdIndex = catchColdIndex;
        }

        public String getCatchColdInstruction() {
            return catchColdInstruction;
        }

        public void setCatchColdInstruction(String catchColdInstruction) {
            this.catchColdInstruction = catchColdInstruction;
        }

        public String getTourIndex() {
            return tourIndex;
        }

        public void setTourIndex(String tourIndex) {
            this.tourIndex = tourIndex;
        }

        public String getTourInstruction() {
            return tourInstruction;
        }

        public void setTourInstruction(String tourInstruction) {
            this.tourInstruction = tourInstruction;
        }

        public String getCarIndex() {
            return carIndex;
        }

        public void setCarIndex(String carIndex) {
            this.carIndex = carIndex;
        }

        public String getCarInstruction() {
            return carInstruction;
        }

        public void setCarInstruction(String carInstruction) {
            this.carInstruction = carInstruction;
        }

        public String getDressIndex() {
            return dressIndex;
        }

        public void setDressIndex(String dressIndex) {
            this.dressIndex = dressIndex;
        }

        public String getDressInstruction() {
            return dressInstruction;
        }

        /**
         * This is the bean's last setter. All fields start null, so a partly filled report returns
         * null for the rest.
         */
        public void setDressInstruction(String dressInstruction) {
            this.dressInstruction = dressInstruction;
        }
    }
}
