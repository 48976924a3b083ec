/*
 * Shows a weather screen for the city code saved in shared preferences: today's conditions, a
 * four-day forecast, a plate-number traffic restriction and an optional service entry. Five-day
 * forecast JSON is cached in preferences with the date it was fetched. The cache is drawn when the
 * view is set up and fetched again when it is missing, unparsable or not from today. The refresh
 * button instead asks for current conditions through mHandler, which stores them under CURRENT_*
 * keys that setupViewData later prefers over the forecast's own values. findView relies on root
 * from onCreateView, because TodayInfo and NextDay look up their views in it, and on setService
 * having already been called.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.model.WeatherInfoRESModel;
import com.zalneno.smw.model.WeatherSimpleVo;
import com.zalneno.smw.model.WeatherVo;
import com.zalneno.smw.proxy.PublicServiceProxy;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 天气预报界面
 */
public class WeatherFragment extends BaseFragment {
	/**
	 * Weak, so the cached fragment can still be garbage-collected once nothing else holds it.
	 */
	private static WeakReference<WeatherFragment> instance;

	/**
	 * Returns the cached fragment while the weak reference still resolves; otherwise builds a new
	 * one and caches it. A fragment reached this way keeps any service set earlier.
	 */
	public static WeatherFragment getOrCreateInstance() {
		WeatherFragment intance = null;
		if (instance != null)
			intance = instance.get();
		if (intance == null)
			instance = new WeakReference<WeatherFragment>(
					intance = new WeatherFragment());
		return intance;
	}

	/**
	 * Read only by TodayInfo.setupService during findView, so it must be set before that point to
	 * have any effect.
	 */
	private QueryServiceGroupResponse.GroupResponse service;

	/**
	 * 设置非法查询的服务
	 */
	public void setService(QueryServiceGroupResponse.GroupResponse service) {
		this.service = service;
	}

	TitleView titleView;

	RotateAnimation mRefreshAnimation;

	TodayInfo info;

	/**
	 * Slots 0 to 3 hold the day after today through the fourth day after; they are filled in
	 * findView.
	 */
	final NextDay[] nextDays = new NextDay[4];

	View root;

	private Gson gson = new Gson();

	/**
	 * The four forecast rows hidden while there is no data and shown after a fetch succeeds;
	 * rebuilt in each findView call so repeated setup adds no duplicates.
	 */
	List<View> weather_infos = new ArrayList<View>();

	private static final boolean USE_WEATHER_NAME = MyHomePageFragment.USE_WEATHER_NAME;
	private DisplayImageOptions options;
	private static final int GET_WEATHER_SUCCESS = 1;
	private static final int GET_WEATHER_FAILD = 2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stops the shared image loader's pending work before the layout is inflated.
		ImageLoader.getInstance().stop();
		// 装载布局时若内存不足，回收内存后重试，最多10次
		for (int i = 0; i < 10; i++) {
			// Each attempt that hits OutOfMemoryError drops the partial view and asks for a GC
			// before retrying; the first success leaves the loop.
			boolean exp = false;
			try {
				this.root = inflater
						.inflate(ResUtil.getResofR(mContext).getLayout(
								"weather_fragment"), container, false);
			} catch (OutOfMemoryError e) {
				exp = true;
				this.root = null;
				System.gc();
			}
			if (!exp) {
				break;
			}
		}
		// Still null only when all ten attempts ran out of memory.
		if (this.root == null) {
			throw new OutOfMemoryError(
					"Loading ResUtil.getResofR(mContext).getLayout(\"weather_fragment\") failed!");
		}

		if (mRefreshAnimation == null) {
			// Spins the refresh button five full turns around its centre every 3000 ms. With
			// repeat count 1 it plays twice, then the end listener puts the static refresh icon
			// back.
			mRefreshAnimation = new RotateAnimation(0.0f, 360.0f * 5,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			mRefreshAnimation.setDuration(3000);
			mRefreshAnimation.setRepeatCount(1);
			mRefreshAnimation.setRepeatMode(Animation.INFINITE);
			mRefreshAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					titleView.getRightButton().clearAnimation();
					titleView.setRightResource(ResUtil.getResofR(mContext)
							.getDrawable("weather_refresh"));
				}
			});
		}
		// Built once and reused by showImage; the same placeholder is shown while loading, for an
		// empty URL and on failure.
		if (options == null) {
			default_image_res = ResUtil.getResofR(mContext).getDrawable(
					"illegal_query_ic");
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(default_image_res)
					.showImageForEmptyUri(default_image_res)
					.showImageOnFail(default_image_res).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return root;
	}

	/**
	 * Fetches the five-day forecast. The callback may run off the UI thread, so view work is
	 * posted with runOnUiThread, and a detached fragment (null activity) skips it.
	 */
	void refreshWeatherInformation() {
		if (!((AppContext) getActivity().getApplicationContext())
				.getNetworkAvailable()) {
			DialogUtil.toast(mContext, "网络未连接，请稍后再试");
			return;
		}
		// The city code is read on every call, so it follows the city currently selected in
		// preferences.
		String cityid = SpUtils.getStringToSp(mContext, "selected_city_code");

		PublicServiceProxy.getInstance(mContext).getFiveDaysWeatherInfos(cityid, new PublicServiceProxy.WeatherInfoCallback() {
			@Override
			public void onSuccess(String jsonString) {
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				// The raw JSON and today's date are saved before parsing. A response that fails to
				// parse therefore still counts as today's fetch, and the next findView falls into
				// its parse-failure path and fetches again.
				SpUtils.putValueToSp(WeatherFragment.this.getActivity(), "five_day_weather_data", jsonString);
				String currentdate = DateUtil.getCurrentDateStr();
				SpUtils.putValueToSp(WeatherFragment.this.getActivity(), "five_day_weather_datetime", currentdate);
				try {
					final WeatherInfoRESModel response = gson.fromJson(jsonString, WeatherInfoRESModel.class);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showWeatherInfos();
							titleView.getRightButton().clearAnimation();
							titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable("weather_refresh"));
							setupViewData(response);
						}
					});
				} catch (Exception e) {
					Log.e("BaseAgent", e.toString());
				}
			}

			@Override
			public void onFailed(String error) {
				Log.e("Weather", error);
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleView.getRightButton().clearAnimation();
						titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable("weather_refresh"));
					}
				});
			}
		});
	}

	/**
	 * Fills today's panel and the four forecast slots. Temperature and icon come from the
	 * CURRENT_* preferences when CURRENT_WEATHER is non-empty; otherwise they come from the
	 * forecast.
	 */
	protected void setupViewData(WeatherInfoRESModel model) {

		WeatherVo today = model.getToday();

		String tempe = today.getTemperatureActual() + "°";
		// The date is split on '-', so a yyyy-MM-dd value gives year, month and day tokens, and
		// the title reads "MM/dd  今天". A date with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		String[] tokens = today.getWeatherDate().split("-");
		Log.i("Weather",tempe);
		info.setTitle(tokens[1] + "/" + tokens[2] + "  " + "今天");

		final String weather = SpUtils.getStringToSp(getActivity(), "CURRENT_WEATHER");
		final String temperature = SpUtils.getStringToSp(getActivity(),"CURRENT_TEMPERATURE");
		final String weatherIocn = SpUtils.getStringToSp(getActivity(),"CURRENT_WEATHER_ICON");
		// setTraffic maps both an empty value and the text "null" to the no-restriction state.
		final String vehicleLimit = SpUtils.getStringToSp(getActivity(),"CURRENT_VEHICLE_LIMIT");
		info.setTraffic(vehicleLimit);
		
		if(weather.length() > 0){
			info.setTemperature(temperature+"°");
			info.setIcon(MyHomePageFragment.getWeatherIcon(USE_WEATHER_NAME?weather:weatherIocn));
		}else{
			info.setTemperature(tempe);
			info.setIcon(MyHomePageFragment.getWeatherIcon(USE_WEATHER_NAME ? today.getWeather() : today.getWeatherIcon()));
		}
		info.setInfo1(today.getWeather() + " "
				+ getRangeTemperature(today.getTemperatureHigh(), today.getTemperatureLow()));
		info.setInfo2(today.getWindDerection() + " " + today.getWindScale());
		info.setInfo3(("空气质量 ") + today.getAirIndex() + " " + getAirClass(today.getAirIndex()));

		// Entry 0 of getNextFewDays is skipped and entries 1 to 4 feed the four slots, so the list
		// needs at least five items or get throws IndexOutOfBoundsException.
		setupNextDay(nextDays[0], model.getNextFewDays().get(1));
		setupNextDay(nextDays[1], model.getNextFewDays().get(2));
		setupNextDay(nextDays[2], model.getNextFewDays().get(3));
		setupNextDay(nextDays[3], model.getNextFewDays().get(4));

	}

	/**
	 * Maps an air-quality index string to a band: below 50 is 优, 50 to 99 is 良, 100 to 149 is
	 * 轻度污染, 150 to 199 is 中度污染, 200 to 299 is 重度污染, and 300 or more is 严重污染. For example, "120"
	 * gives 轻度污染. An empty string gives "", and non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	public static String getAirClass(String airindex) {
		String airclass = "";
		if (!airindex.isEmpty()) {
			int index = Integer.parseInt(airindex);
			  if (index < 50) {
				airclass = "优";
			} else if (index >= 50 && index < 100) {
				airclass = "良";
			} else if (index >= 100 && index < 150) {
				airclass = "轻度污染";
			} else if (index >= 150 && index < 200) {
				airclass = "中度污染";
			} else if (index >= 200 && index < 300) {
				airclass = "重度污染";
			} else {
				airclass = "严重污染";
			}
		}
		return airclass;
	}

	/**
	 * Always places the first argument first, whatever the parameter names say. Callers pass the
	 * high temperature first, so ("30","20") gives "30°/20°". If one value is empty, ("","20")
	 * gives "20°"; if both are empty the result is "".
	 */
	public static String getRangeTemperature(String low,String high) {
		boolean isLowBlank = TextUtils.isEmpty(low);
		boolean ishighBlank = TextUtils.isEmpty(high);
		return isLowBlank && ishighBlank ? "" : isLowBlank ? high + "°"
				: ishighBlank ? low + "°" : low + "°" + "/" + high + "°";
				
	}

	/**
	 * Shows the range, a newline and the weather text, then the weekday of the forecast date.
	 */
	void setupNextDay(NextDay nextDay, WeatherSimpleVo weather) {
		nextDay.setTempreture(getRangeTemperature(weather.getTemperatureHigh(),
				weather.getTemperatureLow())
				+ "\n" + weather.getWeather());
		nextDay.setIcon(MyHomePageFragment.getWeatherIcon(USE_WEATHER_NAME ? weather.getWeather()
				: weather.getWeatherIcon()));

		String date = weather.getWeatherDate();
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			try {
				// If parsing fails the calendar keeps the current time, so the weekday shown is
				// today's.
				calendar.setTime(format.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Calendar.DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, which is the range
			// getWeekName accepts.
			String week = getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
			nextDay.setWeek(week);
			Log.i("Weather", date+":"+week);
		}
	}

	@Override
	protected void findView() {
		// The title shows the selected city's name and uses white text and icons on a cleared
		// background.
		titleView = new TitleView(this.root);
		titleView.setBackgroundResource(0);
		titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable(
				"btn_back_white"));
		titleView.setTitleText(SpUtils.getStringToSp(mContext, "selected_city_name"));
		titleView.setTitleTextColor(Color.WHITE);// 白色
		titleView.setRightButtonEnabled(true);
		titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable(
				"weather_refresh"));

		weather_infos.clear();
		weather_infos.add(root.findViewById(ResUtil.getResofR(mContext).getId(
				"ll_today")));
		weather_infos.add(root.findViewById(ResUtil.getResofR(mContext).getId(
				"ll_weeks")));
		weather_infos.add(root.findViewById(ResUtil.getResofR(mContext).getId(
				"ll_icons")));
		weather_infos.add(root.findViewById(ResUtil.getResofR(mContext).getId(
				"ll_tempretures")));

		// Must run after root is inflated, because TodayInfo's constructor looks up every view it
		// uses in root.
		info = new TodayInfo();
		info.setupService();

		for (int i = 0; i < nextDays.length; i++) {
			nextDays[i] = new NextDay(i);
		}
		// When cached forecast data exists, it is shown first. A fetch happens when the cache
		// cannot be parsed, or when the last fetch date is not today.
		String fivedayData = SpUtils.getStringToSp(getActivity(), "five_day_weather_data");
		// When the cache parses, the UI is updated from it at once; a second fetch then follows
		// only if the saved fetch date is not today.
		if(!fivedayData.isEmpty()){
			try {
				final WeatherInfoRESModel response = gson.fromJson(fivedayData,WeatherInfoRESModel.class);
				// When findView already runs on the UI thread, runOnUiThread runs the Runnable at
				// once instead of posting it.
				getActivity().runOnUiThread(new Runnable() {
			          @Override
			          public void run() {
			        	  titleView.getRightButton().clearAnimation();
			    		  titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable("weather_refresh"));
			    		  setupViewData(response);
			          }
			        });
			} catch (Exception e) {
				Log.e("BaseAgent", e.toString());			
				hideWeatherInfos();
				refreshWeatherInformation();
				return;
			}
			if(!DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(), "five_day_weather_datetime"))){
				refreshWeatherInformation();
			}
		}else{

			// With no cache and a fetch date of today, no request is made and the rows stay
			// hidden.
			hideWeatherInfos();
			String lasttime = SpUtils.getStringToSp(getActivity(), "five_day_weather_datetime");
			if(!DateUtil.isSameDay(lasttime)){
				refreshWeatherInformation();
			}
		}
	}

	/**
	 * INVISIBLE keeps each row's space in the layout, so nothing shifts when showWeatherInfos
	 * makes them visible again.
	 */
	void hideWeatherInfos() {
		for (View view : weather_infos) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	void showWeatherInfos() {
		for (View view : weather_infos) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setListener() {
		titleView.setLeftOnClicklistener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WeatherFragment.this.popBack();
			}
		});

		titleView.setRightOnClicklistener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The spinning progress icon stays until mHandler or the network check in
				// queryWeatherInfo restores the static one, or until the animation ends.
				titleView.getRightButton().startAnimation(mRefreshAnimation);

			   titleView.setRightResource(ResUtil.getResofR(mContext)
			     .getDrawable("round_progress"));
				// The button refreshes only current conditions; the five-day forecast is refreshed
				// solely through findView.
				queryWeatherInfo();
			}
		});

	}

	/**
	 * 查天气通信.
	 */
	public void queryWeatherInfo() {
		// Without a network the spinner is stopped here, because no callback will arrive to stop
		// it.
		if (!((AppContext) getActivity().getApplicationContext())
				.getNetworkAvailable()) {
			DialogUtil.toast(mContext, "网络未连接，请稍后再试");
			titleView.getRightButton().clearAnimation();
			titleView.setRightResource(ResUtil.getResofR(mContext)
					.getDrawable("weather_refresh"));
			return;
		}
		String cityid = SpUtils.getStringToSp(mContext, "selected_city_code");

		PublicServiceProxy.getInstance(getActivity()).getWeatherInfo(cityid, new PublicServiceProxy.GetWeatherInfoCallback() {			
			@Override
			public void onSuccess(Object exist) {
				// Results are handed to mHandler rather than touching views in the callback; the
				// raw result goes along as msg.obj.
				mHandler.obtainMessage(GET_WEATHER_SUCCESS, exist).sendToTarget();
			}
			
			@Override
			public void onFailed(String status) {
				mHandler.obtainMessage(GET_WEATHER_FAILD).sendToTarget();				
			}
		});
	}
	
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs the fragment, and messages from network callbacks run there.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GET_WEATHER_FAILD:
				titleView.getRightButton().clearAnimation();
				titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable("weather_refresh"));
				break;
			case GET_WEATHER_SUCCESS:
				titleView.getRightButton().clearAnimation();
				titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable("weather_refresh"));
				// msg.obj is turned to text and parsed as JSON; a failure to parse is silently
				// ignored and leaves the screen unchanged.
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
			           String weather = obj.optString("weather");//天气
			           String temperature = obj.optString("temperature");//温度
			           String weatherIocn = obj.optString("weatherIocn");//图标
			           String vehicleLimit = obj.optString("vehicleLimit");//限号
			           
			           // All four values are saved even when empty, so a later setupViewData sees
			           // exactly what the last query returned.
			           SpUtils.putValueToSp(WeatherFragment.this.getActivity(),"CURRENT_WEATHER", weather);
			   		   SpUtils.putValueToSp(WeatherFragment.this.getActivity(),"CURRENT_TEMPERATURE", temperature);
			   		   SpUtils.putValueToSp(WeatherFragment.this.getActivity(),"CURRENT_WEATHER_ICON", weatherIocn);
			   		   SpUtils.putValueToSp(WeatherFragment.this.getActivity(),"CURRENT_VEHICLE_LIMIT", vehicleLimit);
			           
			           // Temperature is replaced only when non-empty; so is the icon, judged by
			           // weatherIocn whichever of the two values getWeatherIcon receives. Traffic
			           // is always replaced.
			           if(!TextUtils.isEmpty(temperature)){
			        	   info.setTemperature(temperature+"°"); 
			           }
			           
			           if(!TextUtils.isEmpty(weatherIocn)){
			        	   info.setIcon(MyHomePageFragment.getWeatherIcon(USE_WEATHER_NAME?weather:weatherIocn));
			           }
			           
			           info.setTraffic(vehicleLimit);
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Holds the view references for today's panel, the traffic restriction and the service entry,
	 * all looked up once from root in the constructor.
	 */
	class TodayInfo {

		TextView tv_title;
		ImageView iv_icon;
		TextView tv_info1;
		TextView tv_info2;
		TextView tv_info3;
		TextView tv_tempreture;

		View limit_panel;

		public TodayInfo() {
			tv_title = (TextView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("tv_today"));
			iv_icon = (ImageView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("iv_today"));
			tv_tempreture = (TextView) root.findViewById(ResUtil
					.getResofR(mContext).getId("tv_temperature"));
			tv_info1 = (TextView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("tv_info1"));
			tv_info2 = (TextView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("tv_info2"));
			tv_info3 = (TextView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("tv_info3"));
			limit_panel = root.findViewById(ResUtil.getResofR(mContext).getId("limit_panel"));
			// The restriction panel is kept only for the default city and hidden for any other.
			if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT){
				limit_panel.setVisibility(View.GONE);
			}
			
			
			no_restrict_ic = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("ic_restrict"));
			traffic_restrict = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("traffic_restrict"));
			traffic_restrict2 = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("traffic_restrict2"));
			
			illegal_query = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("illegal_query"));
			illegal_image = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("illegal_image"));
			illegal_query_ll = root.findViewById(ResUtil.getResofR(mContext).getId("illegal_query_ll"));
			limit_ll = root.findViewById(ResUtil.getResofR(mContext).getId("limit_ll"));
			// Clears any click listener on the restriction row.
			limit_ll.setOnClickListener(null);
		}

		void setTitle(String text) {
			tv_title.setText(text);
		}

		void setIcon(int resId) {
			iv_icon.setImageResource(resId);
		}

		void setInfo1(String info) {
			tv_info1.setText(info);
		}

		void setInfo2(String info) {
			tv_info2.setText(info);
		}

		void setInfo3(String info) {
			tv_info3.setText(info);
		}

		void setTemperature(String text) {
			tv_tempreture.setText(text);
		}

		/**
		 * Shows "限行尾号:" plus the restricted numbers when a value is present; otherwise shows the
		 * no-restriction icon and text and clears the number field.
		 */
		void setTraffic(String str) {

			
			if(str != null && str.equals("null")){
				str = null;
			}
			 
			if(str!= null && !str.isEmpty()){
				no_restrict_ic.setImageResource(ResUtil.getResofR(mContext).getDrawable("restrict_ic"));
				traffic_restrict.setText("限行尾号:");
				traffic_restrict2.setText(str);
			}else{
				no_restrict_ic.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_restrict_ic"));
				traffic_restrict.setText("今日不限行");
				traffic_restrict2.setText(null);
			}
		}

		/**
		 * With no service, every child of the entry row becomes invisible while still taking
		 * space. Otherwise the row gets a click listener, the service name and its image, and is
		 * made visible.
		 */
		void setupService() {
			if (service == null) {
				ViewGroup parent = (ViewGroup) illegal_query_ll;
				int count = parent.getChildCount();
				for (int i = 0; i < count; i++) {
					parent.getChildAt(i).setVisibility(View.INVISIBLE);
				}
				return;
			}
			illegal_query_ll.setOnClickListener(ServiceOnClickLinstener.create(
					WeatherFragment.this, service, "m01"));

			illegal_query.setText(service.contentName);

			showImage(illegal_image, service.contentImage);
			ViewGroup parent = (ViewGroup) illegal_query_ll;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				parent.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}

		ImageView no_restrict_ic;
		TextView traffic_restrict;

		TextView traffic_restrict2;
		TextView illegal_query;
		ImageView illegal_image;
		View illegal_query_ll;
		View limit_ll;
	}

	class NextDay {
		int index;
		TextView tv_week;
		TextView tv_tempreture;
		ImageView iv_icon;

		/**
		 * Index 0 to 3 selects the matching week, icon and temperature views numbered 1 to 4; any
		 * other index leaves all three null.
		 */
		public NextDay(int index) {
			this.index = index;
			switch (this.index) {
			case 0:
				tv_week = (TextView) root.findViewById(ResUtil.getResofR(
						mContext).getId("tv_week1"));
				iv_icon = (ImageView) root.findViewById(ResUtil.getResofR(
						mContext).getId("iv_week1"));
				tv_tempreture = (TextView) root.findViewById(ResUtil
						.getResofR(mContext).getId("tv_temp_info1"));
				break;
			case 1:
				tv_week = (TextView) root.findViewById(ResUtil.getResofR(
						mContext).getId("tv_week2"));
				iv_icon = (ImageView) root.findViewById(ResUtil.getResofR(
						mContext).getId("iv_week2"));
				tv_tempreture = (TextView) root.findViewById(ResUtil
						.getResofR(mContext).getId("tv_temp_info2"));
				break;
			case 2:
				tv_week = (TextView) root.findViewById(ResUtil.getResofR(
						mContext).getId("tv_week3"));
				iv_icon = (ImageView) root.findViewById(ResUtil.getResofR(
						mContext).getId("iv_week3"));
				tv_tempreture = (TextView) root.findViewById(ResUtil
						.getResofR(mContext).getId("tv_temp_info3"));
				break;
			case 3:
				tv_week = (TextView) root.findViewById(ResUtil.getResofR(
						mContext).getId("tv_week4"));
				iv_icon = (ImageView) root.findViewById(ResUtil.getResofR(
						mContext).getId("iv_week4"));
				tv_tempreture = (TextView) root.findViewById(ResUtil
						.getResofR(mContext).getId("tv_temp_info4"));
				break;
			default:
				break;
			}
		}

		public void setIcon(int resId) {
			iv_icon.setImageResource(resId);
		}

		public void setTempreture(String text) {
			tv_tempreture.setText(text);
		}

		public void setWeek(String text) {
			tv_week.setText(text);
		}

	}

	/**
	 * Drawable id set together with options in onCreateView and used as the placeholder image.
	 */
	private int default_image_res;

	/**
	 * 从图片服务器加载图片
	 * 
	 * @param headImg
	 * @param url
	 */
	public void showImage(ImageView headImg, String url) {

		// The path is appended directly after "image/get" with no separator added, so url must
		// bring its own.
		final String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER
				+ "image/get" + url;
		ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
	}

	/**
	 * Turns a Calendar weekday (1 is Sunday, 7 is Saturday) into its Chinese short name, and
	 * rejects any other value with IllegalArgumentException.
	 */
	static String getWeekName(int week) {
		String name;
		switch (week) {
		case 1:
			name = "周日";
			break;
		case 2:
			name = "周一";
			break;
		case 3:
			name = "周二";
			break;
		case 4:
			name = "周三";
			break;
		case 5:
			name = "周四";
			break;
		case 6:
			name = "周五";
			break;
		case 7:
			name = "周六";
			break;
		default:
			throw new IllegalArgumentException("Invalida week: " + week);
		}
		return name;
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {

		// Returning false leaves every key event unconsumed.
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		
		return null;
	}
	
	/**
	 * Records a page view on each resume with the selected city, the app version, the current time
	 * and the active user's id, or "" when no account is active.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String userId ="";
		UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
		if(userModel!=null){
			userId = userModel.getmUserid();
		}
		String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
		Long entryTime = System.currentTimeMillis();
		StatisticProxy.getInstance().onPageViews(getActivity(),
				"m0512", cityId, CommonUtil.getVersion(getActivity()), "", userId,
				"我_天气预报", "WeatherFragment", entryTime);
	}
}
