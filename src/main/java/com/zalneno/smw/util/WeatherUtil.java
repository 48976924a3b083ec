/*
 * Maps weather keys to drawable resource ids through one static table built once at class load,
 * and returns the matching icon. Because USE_WEATHER_NAME is a compile-time false constant, the
 * table is filled with the string codes "1" to "33", and the branch keyed by Chinese condition
 * names is never loaded. getWeatherIcon reads the table and, for a key with no entry, returns an
 * icon picked at random from it.
 */
package com.zalneno.smw.util;

import com.z012.weihai.sc.R;

import java.util.Collection;
import java.util.HashMap;

public class WeatherUtil {

    /**
     * Switches the table keys between condition names and numeric codes, so changing it changes
     * which strings callers must pass to getWeatherIcon.
     */
    public static final boolean USE_WEATHER_NAME = false;

    /**
     * Filled only in the static block and afterwards only read, so lookups see a fixed set of
     * keys.
     */
    private static final HashMap<String, Integer> weatherSource = new HashMap<>();

    static {
        // Drawable ids are read into locals first so that either key scheme below can map to the
        // same ids.
        int clear = R.drawable.qing;
        int cloudy = R.drawable.duoyun;
        int overcast = R.drawable.yin;
        int showerRain = R.drawable.zhenyu;
        int thunderstorm = R.drawable.leizhenyu;
        int thunderstormHail = R.drawable.leizhenyu_bingbao;
        int sleetRain = R.drawable.yujiaxue;
        int lightRain = R.drawable.xiaoyu;
        int moderateRain = R.drawable.zhongyu;
        int heavyRain = R.drawable.dayu;
        int storm = R.drawable.baoyu;
        int heavyStorm = R.drawable.dabaoyu;
        int extraHeavyStorm = R.drawable.tedabaoyu;
        int showerSnow = R.drawable.zhenxue;
        int lightSnow = R.drawable.xiaoxue;
        int moderateSnow = R.drawable.zhongxue;
        int heavySnow = R.drawable.daxue;
        int storm_snow = R.drawable.baoxue;
        int fog = R.drawable.wu;
        int freezingRain = R.drawable.dongyu;
        int sandstorm = R.drawable.shachenbao;
        int lightToModerateRain = R.drawable.xiaoyu_zhongyu;
        int moderateToHeavyRain = R.drawable.zhongyu_dayu;
        int heavyToStormRain = R.drawable.dayu_baoyu;
        int stormToHeavyStormRain = R.drawable.baoyu_dabaoyu;
        int heavyStormToExtraHeavystorm = R.drawable.dabaoyu_tedabaoyu;
        int lightToModerateSnow = R.drawable.xiaoxue_zhongxue;
        int moderateToHeavySnow = R.drawable.zhongxue_daxue;
        int heavySnowToStormSnow = R.drawable.daxue_baoxue;
        int floatDust = R.drawable.fuchen;
        int risingDust = R.drawable.yangsha;
        int duststorm = R.drawable.qiangshachenbao;
        int haze = R.drawable.mai;
        // Only one branch runs, so the keys come from a single scheme and strings from the other
        // scheme never find an entry.
        if (USE_WEATHER_NAME) {
            weatherSource.put("晴", clear);
            weatherSource.put("多云", cloudy);
            weatherSource.put("阴", overcast);
            weatherSource.put("阵雨", showerRain);
            weatherSource.put("雷阵雨", thunderstorm);
            weatherSource.put("雷阵雨有冰雹", thunderstormHail);
            weatherSource.put("雨夹雪", sleetRain);
            weatherSource.put("小雨", lightRain);
            weatherSource.put("中雨", moderateRain);
            weatherSource.put("大雨", heavyRain);
            weatherSource.put("暴雨", storm);
            weatherSource.put("大暴雨", heavyStorm);
            weatherSource.put("特大暴雨", extraHeavyStorm);
            weatherSource.put("阵雪", showerSnow);
            weatherSource.put("小雪", lightSnow);
            weatherSource.put("中雪", moderateSnow);
            weatherSource.put("大雪", heavySnow);
            weatherSource.put("暴雪", storm_snow);
            weatherSource.put("雾", fog);
            weatherSource.put("冻雨", freezingRain);
            weatherSource.put("沙尘暴", sandstorm);
            weatherSource.put("小雨转中雨", lightToModerateRain);
            weatherSource.put("中雨转大雨", moderateToHeavyRain);
            weatherSource.put("大雨转暴雨", heavyToStormRain);
            weatherSource.put("暴雨转大暴雨", stormToHeavyStormRain);
            weatherSource.put("大暴雨转特大暴雨", heavyStormToExtraHeavystorm);
            weatherSource.put("小雪转中雪", lightToModerateSnow);
            weatherSource.put("中雪转大雪", lightToModerateSnow);
            weatherSource.put("大雪转暴雪", lightToModerateSnow);
            weatherSource.put("浮尘", floatDust);
            weatherSource.put("扬沙", risingDust);
            weatherSource.put("强沙尘暴", duststorm);
            weatherSource.put("霾", haze);
        } else {
            // Codes are strings, so callers must pass "1" rather than "01" or an int; a key that
            // differs in any character misses and falls into the random fallback.
            weatherSource.put("1", clear);
            weatherSource.put("2", cloudy);
            weatherSource.put("3", overcast);
            weatherSource.put("4", showerRain);
            weatherSource.put("5", thunderstorm);
            weatherSource.put("6", thunderstormHail);
            weatherSource.put("7", sleetRain);
            weatherSource.put("8", lightRain);
            weatherSource.put("9", moderateRain);
            weatherSource.put("10", heavyRain);
            weatherSource.put("11", storm);
            weatherSource.put("12", heavyStorm);
            weatherSource.put("13", extraHeavyStorm);
            weatherSource.put("14", showerSnow);
            weatherSource.put("15", lightSnow);
            weatherSource.put("16", moderateSnow);
            weatherSource.put("17", heavySnow);
            weatherSource.put("18", storm_snow);
            weatherSource.put("19", fog);
            weatherSource.put("20", freezingRain);
            weatherSource.put("21", sandstorm);
            weatherSource.put("22", lightToModerateRain);
            weatherSource.put("23", moderateToHeavyRain);
            weatherSource.put("24", heavyToStormRain);
            weatherSource.put("25", stormToHeavyStormRain);
            weatherSource.put("26", heavyStormToExtraHeavystorm);
            weatherSource.put("27", lightToModerateSnow);
            weatherSource.put("28", moderateToHeavySnow);
            weatherSource.put("29", heavySnowToStormSnow);
            weatherSource.put("30", floatDust);
            weatherSource.put("31", risingDust);
            weatherSource.put("32", duststorm);
            weatherSource.put("33", haze);
        }
    }

    public static int getWeatherIcon(final String code) {
        // A null code also finds no entry here, since HashMap accepts a null key, and takes the
        // fallback path.
        Integer result = weatherSource.get(code);
        if (result != null) {
            return result;
        }

        // unknown code: fall back to a random icon
        final Collection<Integer> integers = weatherSource.values();
        // The array holds one value per key, so with the 33 numeric keys it has 33 entries and is
        // never empty.
        final Integer[] icons = integers.toArray(new Integer[integers.size()]);
        // Math.random() lies in [0, 1), so the index stays in range: for 33 icons, 0.999 gives
        // (int) 32.967 = 32, the last slot.
        final int index = (int) (Math.random() * icons.length);
        // Repeated calls with the same unknown code can return different icons.
        return icons[index];
    }
}
