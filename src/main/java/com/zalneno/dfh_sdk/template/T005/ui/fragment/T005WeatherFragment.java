package com.zalneno.dfh_sdk.template.T005.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.PublicServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.T005.model.HourForecast;
import com.zalneno.dfh_sdk.template.T005.model.WeatherDetail;
import com.zalneno.dfh_sdk.template.T005.model.WeatherInfo;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class T005WeatherFragment extends BaseFragment {
    View rootView;

    TitleView titleView;
    TodayPanelView todayPanel;

    private static final TreeMap<Float, Integer> temperatureColors = new TreeMap<Float, Integer>();
    private static final HashMap<String, Integer> weatherIconMap = new HashMap<String, Integer>();

    private static WeakReference<T005WeatherFragment> instance;


    public static T005WeatherFragment getInstance() {
        T005WeatherFragment instanceR = instance != null ? instance.get() : null;
        if (instanceR == null) {
            instanceR = new T005WeatherFragment();
            instance = new WeakReference<T005WeatherFragment>(instanceR);
        }
        return instanceR;
    }

    public static int getWeatherIconRes(String weather) {
        Integer weatherIcon = weatherIconMap.get(weather);
        if (weatherIcon != null) {
            return weatherIcon;
        }
        Collection<Integer> values = weatherIconMap.values();
        Integer[] weatherIcons = values.toArray(new Integer[values.size()]);
        weatherIcon = weatherIcons[(int) (Math.random() * weatherIcons.length)];
        return weatherIcon;
    }

    public static String getWeekdayName(int weekday) {
        switch (weekday) {
            case Calendar.SUNDAY:
                return StringDecryptor.decrypt("");
            case Calendar.MONDAY:
                return StringDecryptor.decrypt("");
            case Calendar.TUESDAY:
                return StringDecryptor.decrypt("");
            case Calendar.WEDNESDAY:
                return StringDecryptor.decrypt("");
            case Calendar.THURSDAY:
                return StringDecryptor.decrypt("");
            case Calendar.FRIDAY:
                return StringDecryptor.decrypt("");
            case Calendar.SATURDAY:
                return StringDecryptor.decrypt("");
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt("") + weekday);
    }

    final DayForecastView[] dayViews = new DayForecastView[4];
    private Gson gson = new Gson();
    List<View> cardViews = new ArrayList<>();
    private QueryServiceGroupResponse.GroupResponse groupResponse;
    private DisplayImageOptions imageOptions;

    public void setGroupResponse(QueryServiceGroupResponse.GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ImageLoader.getInstance().stop();
        for (int i = 0; i < 10; i++) {
            try {
                rootView = inflater.inflate(R.layout.t005_weather_fragment, container, false);
            } catch (OutOfMemoryError e) {
                rootView = null;
                System.gc();
                continue;
            }
            break;
        }
        if (rootView == null) {
            throw new OutOfMemoryError(StringDecryptor.decrypt(""));
        }

        if (refreshAnimation == null) {
            refreshAnimation = new RotateAnimation(0, 1800f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setDuration(3000);
            refreshAnimation.setRepeatCount(1);
            refreshAnimation.setRepeatMode(Animation.INFINITE);
            refreshAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    titleView.getRightButton().clearAnimation();
                    titleView.setRightResource(R.drawable.t005_weather_refresh);
                }
            });
        }

        if (this.imageOptions == null) {
            placeholderRes = R.drawable.t005_illegal_query_ic;
            this.imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(placeholderRes) // resource or
                    // drawable
                    .showImageForEmptyUri(placeholderRes) // resource or
                    // drawable
                    .showImageOnFail(placeholderRes) // resource or drawable
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return rootView;
    }

    void fetchFiveDayWeather() {
        BaseContext application = (BaseContext) getActivity().getApplicationContext();
        if (!application.getNetworkAvailable()) {
            DialogUtil.toast(mContext, StringDecryptor.decrypt(""));
            return;
        }
        String weatherCityName = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        PublicServiceProxy.getInstance(mContext).getFiveDaysWeatherInfos(weatherCityName, new PublicServiceProxy.WeatherInfoCallback() {
            @Override
            public void onSuccess(String json) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                SpUtils.putValueToSp(activity, StringDecryptor.decrypt(""), json);
                String currentDate = DateUtil.getCurrentDateStr();
                SpUtils.putValueToSp(activity, StringDecryptor.decrypt(""), currentDate);

                try {
                    final WeatherInfo from = gson.fromJson(json, WeatherInfo.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCards();
                            titleView.getRightButton().clearAnimation();
                            titleView.setRightResource(R.drawable.t005_weather_refresh);
                            bindWeather(from);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.logE(StringDecryptor.decrypt(""), e.toString());
                }
            }

            @Override
            public void onFailed(String message) {
                LogUtil.logE(StringDecryptor.decrypt(""), message);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.getRightButton().clearAnimation();
                        titleView.setRightResource(R.drawable.t005_weather_refresh);
                    }
                });
            }
        });
    }

    public void refreshWeather() {
        BaseContext application = (BaseContext) getActivity().getApplicationContext();
        if (!application.getNetworkAvailable()) {
            DialogUtil.toast(mContext, StringDecryptor.decrypt(""));
            titleView.getRightButton().clearAnimation();
            titleView.setRightResource(R.drawable.t005_weather_refresh);
            return;
        }

        String weatherCityName = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));

        PublicServiceProxy.getInstance(getActivity()).getWeatherInfo(weatherCityName, new PublicServiceProxy.GetWeatherInfoCallback() {
            @Override
            public void onSuccess(Object data) {
                uiHandler.obtainMessage(1, data).sendToTarget();
            }

            @Override
            public void onFailed(String message) {
                uiHandler.obtainMessage(2).sendToTarget();
            }
        });
    }

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    titleView.getRightButton().clearAnimation();
                    titleView.setRightResource(R.drawable.t005_weather_refresh);
                    try {
                        JSONObject responseJsonStr = new JSONObject(msg.obj.toString());

                        String weatherCityName = responseJsonStr.optString(StringDecryptor.decrypt(""));
                        String temperature = responseJsonStr.optString(StringDecryptor.decrypt(""));
                        String weather = responseJsonStr.optString(StringDecryptor.decrypt(""));
                        String airQuality = responseJsonStr.optString(StringDecryptor.decrypt(""));

                        SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), weatherCityName);
                        SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), temperature);
                        SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), weather);
                        SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), airQuality);

                        if (!TextUtils.isEmpty(temperature)) {
                            todayPanel.setTemperature(temperature + StringDecryptor.decrypt(""));
                        }
                        if (!TextUtils.isEmpty(weather)) {
                            todayPanel.setTodayIcon(getWeatherIconRes(weather));
                        }
                        SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));

                        todayPanel.setRestriction(airQuality);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    titleView.getRightButton().clearAnimation();
                    titleView.setRightResource(R.drawable.t005_weather_refresh);
                    break;
            }

        }
    };

    protected void bindWeather(WeatherInfo weatherInfo) {
        WeatherDetail detail = weatherInfo.getCurrent();
        String windPower = detail.getWindPower() + StringDecryptor.decrypt("");
        String[] temperatures = detail.getTemperature().split(StringDecryptor.decrypt(""));
        LogUtil.log(StringDecryptor.decrypt(""), windPower);
        todayPanel.setTodayText(temperatures[1] + StringDecryptor.decrypt("") + temperatures[2] + StringDecryptor.decrypt(""));

        String weather = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        String temperature = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        String weatherIcon = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        String vehicleLimit = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));

        todayPanel.setRestriction(vehicleLimit);
        if (weather.length() > 0) {
            todayPanel.setTemperature(temperature + StringDecryptor.decrypt(""));
            todayPanel.setTodayIcon(getWeatherIconRes(weatherIcon));
        } else {
            todayPanel.setTemperature(windPower);
            todayPanel.setTodayIcon(getWeatherIconRes(detail.getWindDirection()));
        }


        todayPanel.setInfo1(detail.getWeather() + " " + joinPlaceNames(detail.getVisibility(), detail.getUvIndex()));
        todayPanel.setInfo2(detail.getHumidity() + " " + detail.getPressure());
        todayPanel.setInfo3(StringDecryptor.decrypt("") + detail.getAirQuality() + " " + getAqiLevel(detail.getAirQuality()));


        bindDayForecast(dayViews[0], weatherInfo.getItems().get(1));
        bindDayForecast(dayViews[1], weatherInfo.getItems().get(2));
        bindDayForecast(dayViews[2], weatherInfo.getItems().get(3));
        bindDayForecast(dayViews[3], weatherInfo.getItems().get(4));
    }

    public static String getAqiLevel(String airQuality) {
        if (airQuality.isEmpty()) {
            return "";
        }
        int quality = Integer.parseInt(airQuality);
        if (quality <= 50) {
            return StringDecryptor.decrypt("");
        } else if (quality > 50 && quality <= 100) {
            return StringDecryptor.decrypt("");
        } else if (quality > 100 && quality <= 150) {
            return StringDecryptor.decrypt("");
        } else if (quality > 150 && quality <= 200) {
            return StringDecryptor.decrypt("");
        } else if (quality >= 200 && quality <= 300) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String joinPlaceNames(String place1, String place2) {
        final String seperator = StringDecryptor.decrypt("");
        boolean t2 = TextUtils.isEmpty(place2);
        boolean t1 = TextUtils.isEmpty(place1);
        if (t2 && t1) {
            return "";
        } else if (t2) {//place2为空
            return place1 + StringDecryptor.decrypt("");
        } else if (t1) {//place1为空
            return place2 + StringDecryptor.decrypt("");
        } else {
            return place2 + StringDecryptor.decrypt("") + place1 + StringDecryptor.decrypt("");
        }
    }


    public static String joinPlaceNamesReversed(String place1, String place2) {
        final String seperator = StringDecryptor.decrypt("");
        boolean t2 = TextUtils.isEmpty(place2);
        boolean t1 = TextUtils.isEmpty(place1);
        if (t2 && t1) {
            return "";
        } else if (t2) {
            return place1 + StringDecryptor.decrypt("");
        } else if (t1) {
            return place2 + StringDecryptor.decrypt("");
        } else {
            return place2 + StringDecryptor.decrypt("") + place1 + StringDecryptor.decrypt("");
        }
    }

    void bindDayForecast(DayForecastView view, HourForecast hourForecast) {
        view.setTemperature(joinPlaceNames(hourForecast.getPressure(), hourForecast.getWeather()) + "\n" + hourForecast.getWind());
        view.setIcon(getWeatherIconRes(hourForecast.getHumidity()));
        String time = hourForecast.getTemperature();
        if (TextUtils.isEmpty(time)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekdayName = getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
        view.setWeekday(weekdayName);

        LogUtil.log(StringDecryptor.decrypt(""), time + StringDecryptor.decrypt("") + weekdayName);
    }

    public T005WeatherFragment() {
        super();
    }

    @Override
    protected void findView() {
        titleView = new TitleView(rootView);
        titleView.setBackgroundResource(0);
        titleView.setLeftResource(R.drawable.btn_back_white);
        titleView.setTitleText(SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        titleView.setTitleTextColor(0xffffffff);
        titleView.setRightButtonEnabled(true);
        titleView.setRightResource(R.drawable.t005_weather_refresh);

        cardViews.clear();
        cardViews.add(rootView.findViewById(R.id.ll_today));
        cardViews.add(rootView.findViewById(R.id.ll_weeks));
        cardViews.add(rootView.findViewById(R.id.ll_icons));
        cardViews.add(rootView.findViewById(R.id.ll_tempretures));

        this.todayPanel = new TodayPanelView();
        this.todayPanel.bindIllegalQuery();
        for (int i = 0; i < 4; i++) {
            dayViews[i] = new DayForecastView(i);
        }
        String initString = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));

        if (!initString.isEmpty()) {
            try {
                final WeatherInfo from = gson.fromJson(initString, WeatherInfo.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.getRightButton().clearAnimation();
                        titleView.setRightResource(R.drawable.t005_weather_refresh);
                        bindWeather(from);
                    }
                });
            } catch (Exception e) {
                LogUtil.logE(StringDecryptor.decrypt(""), e.toString());
                hideCards();
                fetchFiveDayWeather();
                return;
            }
            if (!DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt("")))) {
                fetchFiveDayWeather();
            }
        } else {
            hideCards();
            String dateStr = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
            if (!DateUtil.isSameDay(dateStr)) {
                fetchFiveDayWeather();
            }
        }

    }

    void hideCards() {
        for (View view : cardViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    void showCards() {
        for (View view : cardViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        titleView.setLeftOnClicklistener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popBack();
            }
        });
        titleView.setRightOnClicklistener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleView.getRightButton().startAnimation(refreshAnimation);
                titleView.setRightResource(R.drawable.round_progress);
                refreshWeather();
            }
        });
    }

    class TodayPanelView {
        TextView todayText;
        ImageView todayIcon;
        TextView temperatureText;
        TextView info1Text;
        TextView info2Text;
        TextView info3Text;
        View limitPanel;
        TextView restrictText;
        TextView restrictValue;
        ImageView restrictIcon;
        TextView illegalQueryText;
        ImageView illegalImage;
        View illegalQueryLayout;
        View limitLayout;

        public TodayPanelView() {
            todayText = (TextView) rootView.findViewById(R.id.tv_today);
            todayIcon = (ImageView) rootView.findViewById(R.id.iv_today);
            temperatureText = (TextView) rootView.findViewById(R.id.tv_temperature);
            info1Text = (TextView) rootView.findViewById(R.id.tv_info1);
            info2Text = (TextView) rootView.findViewById(R.id.tv_info2);
            info3Text = (TextView) rootView.findViewById(R.id.tv_info3);
            limitPanel = rootView.findViewById(R.id.limit_panel);
            limitPanel.setVisibility(View.GONE);
            restrictIcon = (ImageView) rootView.findViewById(R.id.ic_restrict);
            restrictText = (TextView) rootView.findViewById(R.id.traffic_restrict);
            restrictValue = (TextView) rootView.findViewById(R.id.traffic_restrict2);
            illegalQueryText = (TextView) rootView.findViewById(R.id.illegal_query);
            illegalImage = (ImageView) rootView.findViewById(R.id.illegal_image);
            illegalQueryLayout = rootView.findViewById(R.id.illegal_query_ll);
            limitLayout = rootView.findViewById(R.id.limit_ll);

            limitLayout.setOnClickListener(null);
        }

        void setTodayText(String text) {
            todayText.setText(text);
        }

        void setTodayIcon(int iconRes) {
            todayIcon.setImageResource(iconRes);
        }

        void setInfo1(String info) {
            info1Text.setText(info);
        }

        void setInfo2(String info) {
            info2Text.setText(info);
        }

        void setInfo3(String info) {
            info3Text.setText(info);
        }

        void setTemperature(String info) {
            temperatureText.setText(info);
        }

        // 设置限制数字
        void setRestriction(String info) {
            if (info != null && info.equals(StringDecryptor.decrypt(""))) {
                info = null;
            }
            if (info == null || info.isEmpty()) {
                restrictIcon.setImageResource(R.drawable.t005_no_restrict_ic);
                restrictText.setText(StringDecryptor.decrypt(""));
                restrictValue.setText(null);
            } else {
                restrictIcon.setImageResource(R.drawable.t005_restrict_ic);
                restrictText.setText(StringDecryptor.decrypt(""));
                restrictValue.setText(info);
            }
        }

        void bindIllegalQuery() {
            if (groupResponse == null) {
                ViewGroup banner = (ViewGroup) illegalQueryLayout;
                for (int i = 0; i < banner.getChildCount(); i++) {
                    View child = banner.getChildAt(i);
                    child.setVisibility(View.INVISIBLE);
                }
            } else {
                illegalQueryLayout.setOnClickListener(TemplateOnClickListener.create(T005WeatherFragment.this, groupResponse, StringDecryptor.decrypt("")));
                illegalQueryText.setText(groupResponse.contentName);
                loadCityImage(illegalImage, groupResponse.contentImage);
                ViewGroup banner = (ViewGroup) illegalQueryLayout;
                for (int i = 0; i < banner.getChildCount(); i++) {
                    View child = banner.getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class DayForecastView {
        int index;
        TextView weekdayView;
        ImageView iconView;
        TextView tempView;

        public DayForecastView(int index) {
            this.index = index;
            switch (this.index) {
                case 0:
                    weekdayView = (TextView) rootView.findViewById(R.id.tv_week1);
                    iconView = (ImageView) rootView.findViewById(R.id.iv_week1);
                    tempView = (TextView) rootView.findViewById(R.id.tv_temp_info1);
                    break;
                case 1:
                    weekdayView = (TextView) rootView.findViewById(R.id.tv_week2);
                    iconView = (ImageView) rootView.findViewById(R.id.iv_week2);
                    tempView = (TextView) rootView.findViewById(R.id.tv_temp_info2);
                    break;
                case 2:
                    weekdayView = (TextView) rootView.findViewById(R.id.tv_week3);
                    iconView = (ImageView) rootView.findViewById(R.id.iv_week3);
                    tempView = (TextView) rootView.findViewById(R.id.tv_temp_info3);
                    break;
                case 3:
                    weekdayView = (TextView) rootView.findViewById(R.id.tv_week4);
                    iconView = (ImageView) rootView.findViewById(R.id.iv_week4);
                    tempView = (TextView) rootView.findViewById(R.id.tv_temp_info4);
                    break;
            }
        }

        public void setIcon(int res) {
            iconView.setImageResource(res);
        }

        public void setTemperature(String temperature) {
            tempView.setText(temperature);
        }

        public void setWeekday(String weekday) {
            weekdayView.setText(weekday);
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    RotateAnimation refreshAnimation;

    private int placeholderRes;

    @Override
    public void onResume() {
        super.onResume();
        //  行为统计
        UserModel activeAccount = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        String accountId = activeAccount != null ? activeAccount.getmUserid() : "";
        String templateId = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        StatisticManager.getInstance().reportTransaction(getActivity(), StringDecryptor.decrypt(""), templateId, CommonUtil.getVersion(getActivity()), "", accountId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadCityImage(ImageView view, String cityImage) {
        String cityUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + cityImage;
        ImageLoader.getInstance().displayImage(cityUrl, view, this.imageOptions);

    }

    static {
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_sun);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_partly_clound);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_cloud_day);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_rain_shower);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_thunderstorms);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_thunderstorms_with_hail);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_rain_with_snow);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_light_rain);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_rain);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_heavy_rain);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_rain_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_heavy_rain_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_super_heavy_rain_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_snow_shower);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_light_snow);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_snow);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_heavy_snow);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_fog);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_sleet);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_sandstorm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_rain);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_heavy_rain);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_rain_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_heavy_rain_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_super_heavy_rain_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_snow);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_heavy_snow);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_storm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_dust);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_jansa);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_strong_sandstorm);
        weatherIconMap.put(StringDecryptor.decrypt(""), R.drawable.t005_weather_haze);
    }
}
