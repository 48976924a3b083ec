package com.zalneno.dfh_sdk.template.T005.weather;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.PublicServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.template.T005.model.DayForecast;
import com.zalneno.dfh_sdk.template.T005.model.WeatherDisplayState;
import com.zalneno.dfh_sdk.template.T005.model.WeatherViewStyle;
import com.zalneno.dfh_sdk.template.T005.ui.view.WeatherSummaryView;
import com.zalneno.dfh_sdk.template.T005.ui.fragment.T005WeatherFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeatherDataLoader {
    private int index;
    private int slotId;
    private AbsViewManager viewManager;
    private BaseFragment fragment;

    private QueryServiceGroupResponse.GroupResponse groupResponse;

    private List<WeatherDisplayState> entries;

    private final Gson gson = new Gson();

    public WeatherDataLoader(QueryServiceGroupResponse.GroupResponse groupResponse,
                             int index, int slotId, BaseFragment fragment, AbsViewManager viewManager) {
        this.entries = new ArrayList<WeatherDisplayState>();
        this.groupResponse = groupResponse;
        this.index = index;
        this.slotId = slotId;
        this.fragment = fragment;
        this.viewManager = viewManager;
    }

    public void start() {
        WeatherDisplayState weatherState = new WeatherDisplayState();
        WeatherSummaryView.WeatherSummaryData summaryData = new WeatherSummaryView.WeatherSummaryData();
        summaryData.styleId = slotId;
        summaryData.marginGroup = groupResponse;
        weatherState.summaryData = summaryData;
        weatherState.index = index;
        entries.add(weatherState);

        requestWeather();
        requestTraffic();
    }

    public void requestWeather() {
        Activity context = fragment.getActivity();
        if (context == null) return;

        BaseContext baseContext = (BaseContext) context.getApplicationContext();
        if (baseContext != null && !baseContext.getNetworkAvailable()) {
            return;
        }

        String cityName = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));

        PublicServiceProxy.getInstance(context).getWeatherInfo(cityName, new PublicServiceProxy.GetWeatherInfoCallback() {
            @Override
            public void onSuccess(Object weatherData) {
                handler.obtainMessage(0, index, 0, weatherData).sendToTarget();
            }

            @Override
            public void onFailed(String exception) {
                handler.obtainMessage(1, index, 0, null).sendToTarget();
            }
        });
    }

    public void requestTraffic() {
        Activity context = fragment.getActivity();
        if (context == null) return;

        BaseContext baseContext = (BaseContext) context.getApplicationContext();
        if (baseContext != null && !baseContext.getNetworkAvailable()) {
            return;
        }

        String cityName = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));
        String startAddress = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));

        ServiceProxy serviceProxy = ServiceProxy.getInstance(context);
        serviceProxy.getTraffic(startAddress, cityName, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String result) {
                handler.obtainMessage(2, index, 0, result).sendToTarget();
            }

            @Override
            public void onFailed(int code) {
                handler.obtainMessage(3, index, 0, null).sendToTarget();
            }
        });
    }

    private WeatherDisplayState findEntry(int i) {
        WeatherDisplayState targetWrapper = null;
        for (WeatherDisplayState entry : entries) {
            if (entry.index == i) {
                targetWrapper = entry;
                break;
            }
        }
        return targetWrapper;
    }

    // what: 0 weather loaded, 1 weather failed, 2 traffic loaded, 3 traffic failed
    private final Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0: {
                    WeatherDisplayState wrapper = findEntry(message.arg1);
                    if (wrapper != null) {
                        parseWeather(wrapper.summaryData, message.obj.toString());
                        wrapper.weatherDone = true;
                        completeWeather(message.arg1);
                    } else {
                        WeatherViewStyle weatherData = new WeatherViewStyle();
                        parseWeather(weatherData, message.obj.toString());
                        viewManager.onRequestDone(weatherData, message.arg1, true);
                    }
                    break;
                }
                case 1: {
                    WeatherDisplayState entry = findEntry(message.arg1);
                    if (entry != null) {
                        entry.weatherDone = true;
                        removeIfDone(message.arg1);
                    } else {
                        viewManager.onRequestDone(null, message.arg1, false);
                    }
                    break;
                }
                case 2: {
                    String result = (String) message.obj;
                    WeatherDisplayState entry = findEntry(message.arg1);
                    if (entry != null) {
                        if (!TextUtils.isEmpty(result)) {
                            List<DayForecast> forecastList = parseTraffic(result);
                            if (forecastList != null && forecastList.size() > 0) {
                                entry.summaryData.forecasts = forecastList;
                            }
                            entry.trafficDone = true;
                            completeWeather(message.arg1);
                        } else {
                            viewManager.onRequestDone(null, message.arg1, false);
                        }
                    } else {
                        viewManager.onRequestDone(null, message.arg1, false);
                    }
                    break;
                }
                case 3: {
                    viewManager.onRequestDone(null, message.arg1, false);
                    break;
                }
            }
        }
    };

    private void parseWeather(WeatherViewStyle data, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String city = jsonObject.optString(StringDecryptor.decrypt(""));
            String climate = jsonObject.optString(StringDecryptor.decrypt(""));
            String temperature = jsonObject.optString(StringDecryptor.decrypt(""));
            String notice = jsonObject.optString(StringDecryptor.decrypt(""));

            JSONObject todayJson = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
            todayJson.optString(StringDecryptor.decrypt(""));
            String high = todayJson.optString(StringDecryptor.decrypt(""));
            String low = todayJson.optString(StringDecryptor.decrypt(""));
            String wind = todayJson.optString(StringDecryptor.decrypt(""));
            String level = todayJson.optString(StringDecryptor.decrypt(""));
            String pm = todayJson.optString(StringDecryptor.decrypt(""));

            high = T005WeatherFragment.joinPlaceNamesReversed(high, low);
            wind = wind + " " + level;
            String aqiLevel = T005WeatherFragment.getAqiLevel(pm);

            SpUtils.putValueToSp(fragment.getActivity(), StringDecryptor.decrypt(""), city);
            SpUtils.putValueToSp(fragment.getActivity(), StringDecryptor.decrypt(""), climate);
            SpUtils.putValueToSp(fragment.getActivity(), StringDecryptor.decrypt(""), temperature);
            SpUtils.putValueToSp(fragment.getActivity(), StringDecryptor.decrypt(""), notice);
            String currentTime = DateUtil.getCurrentDateStr();
            SpUtils.putValueToSp(fragment.getActivity(), StringDecryptor.decrypt(""), currentTime);

            data.date = high;
            data.wind = wind;
            data.airQuality = aqiLevel;
            data.quality = pm;
            data.title = climate;
            data.tip = notice;
            data.city = city;
            data.temperature = temperature;

        } catch (Exception ignored) {
        }
    }

    private List<DayForecast> parseTraffic(String jsonStr) {
        List<DayForecast> forecastList;
        Type listType = new TypeToken<ArrayList<DayForecast>>() {
        }.getType();
        try {
            forecastList = gson.fromJson(jsonStr, listType);
        } catch (JsonSyntaxException e) {
            forecastList = null;
        }

        return forecastList;
    }

    private void completeWeather(int viewIndex) {
        WeatherDisplayState entry = findEntry(viewIndex);
        if (entry.weatherDone && entry.trafficDone) {
            viewManager.onRequestDone(entry.summaryData, viewIndex, true);
            entry.weatherDone = false;
            entry.trafficDone = false;
            entries.remove(entry);
        }
    }

    private void removeIfDone(int viewIndex) {
        WeatherDisplayState entry = findEntry(viewIndex);
        if (entry.weatherDone && entry.trafficFailed) {
            entries.remove(entry);
        }
    }
}
