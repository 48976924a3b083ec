package com.zalneno.dfh_sdk.sdkutils.statistic;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.sdkutils.http.HttpUtil;
import com.zalneno.dfh_sdk.sdkutils.statistic.model.StatisticData;
import com.zalneno.dfh_sdk.sdkutils.statistic.util.DigestUtil;
import com.zalneno.dfh_sdk.sdkutils.statistic.util.NetworkUtil;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatisticManager {

	// 统计服务是否启用
	private boolean enabled = false;

	// 是否启用调试日志
	private boolean debugMode = false;

	// 是否是重复上传任务
	private boolean repeating = false;

	// 定时上传时间间隔
	private long intervalMillis = 0;

	public static final String AVAILABLE_FLAG = StringDecryptor.decrypt("");

	private static StatisticManager instance = null;

	private Context context = null;
	private Handler handler = null;
	private StatisticData config = null;
	private PeriodicReportTask task = null;

	public static StatisticManager initialize(Context context,
			StatisticData config) {
		if (instance == null) {
			instance = new StatisticManager(context, config);
		}
		return instance;
	}

	public static StatisticManager getInstance() {
		return instance;
	}

	private StatisticManager(Context context, StatisticData config) {
		this.context = context;
		HandlerThread handlerThread = new HandlerThread(
				StringDecryptor.decrypt(""));
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		this.config = config;
		if (config.getNetworkType() == null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(StringDecryptor.decrypt(""));
			this.config.setNetworkType(DigestUtil
					.hashString(
							CommonUtil.getDeviceID(context)
									+ NetworkUtil.currentTimeString())
					.substring(8, 24));

		}
		if (this.config.getTimestamp() == null) {
			this.config.setTimestamp(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ StringDecryptor.decrypt("")
					+ context.getPackageName());
		}

	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sends a report stored by an earlier run (the crash summary and its stack), with the city code.
	 */
	public void reportStoredEvent(Context context, String summary, String detail, String cusID) {
		final Map<String, String> map = new HashMap<String, String>();

		map.put("platform", config.getPlatform());
		map.put("time", NetworkUtil.currentTimeString());
		map.put("version", config.getPackageName());
		map.put("summary", summary);
		map.put("detail", detail);
		map.put("cusId", cusID);
		postRecord(map);
	}

	/** Posts one record, in the channel's data list, to the statistics address. */
	private void postRecord(Map<String, String> map) {
		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", config.getChannel());
		params.put("data", gson.toJson(tempList));
		HttpUtil.post(config.getAppVersion(),
				gson.toJson(params), new HttpUtil.HttpCallback() {
					@Override
					public void onSuccess(int status, String response) {
					}

					@Override
					public void onFailure(Exception e) {
					}
				});
	}

	public void reportSession(final Context context, final String accountID,
			final String cusID) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(StringDecryptor.decrypt(""));
		WifiManager wifi = (WifiManager) context
				.getSystemService(StringDecryptor.decrypt(""));
		WindowManager wm = (WindowManager) context
				.getSystemService(StringDecryptor.decrypt(""));
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		LocationManager locationManager = (LocationManager) context
				.getSystemService(StringDecryptor.decrypt(""));
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		SensorManager sm = (SensorManager) context
				.getSystemService(StringDecryptor.decrypt(""));
		String imsi = tm.getSubscriberId();
		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), config.getNetworkType());
		map.put(StringDecryptor.decrypt(""), CommonUtil.getDeviceID(context));
		map.put(StringDecryptor.decrypt(""), Build.MODEL);
		map.put(StringDecryptor.decrypt(""), NetworkUtil.currentTimeString());
		map.put(StringDecryptor.decrypt(""), config.getPackageName());
		map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		map.put(StringDecryptor.decrypt(""), NetworkUtil.getOsVersion(context));
		map.put(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
		String theNetWorkType = NetworkUtil.getActiveSubtypeName(context);
		if (theNetWorkType != null) {
			map.put(StringDecryptor.decrypt(""), theNetWorkType);
		}

		map.put(StringDecryptor.decrypt(""), NetworkUtil.getNetworkTypeName(context));

		if (imsi != null && imsi.length() >= 5) {
			map.put(StringDecryptor.decrypt(""), tm.getSubscriberId().substring(0, 5));
		}
		map.put(StringDecryptor.decrypt(""), dm.widthPixels
				+ StringDecryptor.decrypt("") + dm.heightPixels);
		map.put(StringDecryptor.decrypt(""), imsi);
		map.put(StringDecryptor.decrypt(""), wifi.getConnectionInfo().getMacAddress());

		if (btAdapter != null) {
			map.put(StringDecryptor.decrypt(""), AVAILABLE_FLAG);
		}
		if (wifi != null) {
			map.put(StringDecryptor.decrypt(""), AVAILABLE_FLAG);
		}
		if (locationManager != null) {
			map.put(StringDecryptor.decrypt(""), AVAILABLE_FLAG);
		}
		if (sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
			map.put(StringDecryptor.decrypt(""), AVAILABLE_FLAG);
		}

		map.put(StringDecryptor.decrypt(""), config.getCarrier());
		map.put(StringDecryptor.decrypt(""), accountID);
		map.put(StringDecryptor.decrypt(""), cusID);

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil.post(config.getAppVersion(),
				gson.toJson(params), new HttpUtil.HttpCallback() {
					@Override
					public void onSuccess(int status, String response) {
					}

					@Override
					public void onFailure(Exception e) {
					}
				});
	}

	public void reportEvent(Context context, String accountID, String cusID) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(StringDecryptor.decrypt(""));

		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), config.getNetworkType());
		map.put(StringDecryptor.decrypt(""), CommonUtil.getDeviceID(context));
		map.put(StringDecryptor.decrypt(""), NetworkUtil.currentTimeString());
		map.put(StringDecryptor.decrypt(""), config.getPackageName());
		map.put(StringDecryptor.decrypt(""), config.getCarrier());
		map.put(StringDecryptor.decrypt(""), accountID);
		map.put(StringDecryptor.decrypt(""), cusID);

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil.post(config.getAppVersion(),
				gson.toJson(params), new HttpUtil.HttpCallback() {
					@Override
					public void onSuccess(int status, String response) {
					}

					@Override
					public void onFailure(Exception e) {
					}
				});
	}

	public void reportPageView(Context context, String accountID, String cusID,
			String pageTitle, String pageURL, String pageRefTitle,
			String pageRefURL, String pageSeqID) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(StringDecryptor.decrypt(""));

		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), config.getNetworkType());
		map.put(StringDecryptor.decrypt(""), CommonUtil.getDeviceID(context));
		map.put(StringDecryptor.decrypt(""), NetworkUtil.currentTimeString());
		map.put(StringDecryptor.decrypt(""), config.getPackageName());
		if (accountID != null && !"".equals(accountID)) {
			map.put(StringDecryptor.decrypt(""), accountID);
		}
		map.put(StringDecryptor.decrypt(""), cusID);
		map.put(StringDecryptor.decrypt(""), pageTitle);
		map.put(StringDecryptor.decrypt(""), pageURL);
		map.put(StringDecryptor.decrypt(""), pageRefTitle);
		if (pageRefURL != null && !"".equals(pageRefURL)) {
			map.put(StringDecryptor.decrypt(""), pageRefURL);
		}

		if (pageSeqID != null && !"".equals(pageSeqID)) {
			map.put(StringDecryptor.decrypt(""), pageSeqID);
		}

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil
				.post(config.getAppVersion(), gson.toJson(params),
						new HttpUtil.HttpCallback() {
							@Override
							public void onSuccess(int status, String response) {
							}

							@Override
							public void onFailure(Exception e) {
							}
						});
	}

	public void reportTransaction(Context context, String accountID,
			String cusID, String order, String transactionRefID,
			String itemSeqID, String transPrice, String transPlatTime) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(StringDecryptor.decrypt(""));

		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), config.getNetworkType());
		map.put(StringDecryptor.decrypt(""), CommonUtil.getDeviceID(context));
		map.put(StringDecryptor.decrypt(""), config.getPackageName());

		if (accountID != null && !"".equals(accountID)) {
			map.put(StringDecryptor.decrypt(""), accountID);
		}
		map.put(StringDecryptor.decrypt(""), cusID);
		map.put(StringDecryptor.decrypt(""), order);
		if (transactionRefID != null && !"".equals(transactionRefID)) {
			map.put(StringDecryptor.decrypt(""), transactionRefID);
		}
		if (itemSeqID != null && !"".equals(itemSeqID)) {
			map.put(StringDecryptor.decrypt(""), itemSeqID);
		}
		map.put(StringDecryptor.decrypt(""), "" + transPrice);
		map.put(StringDecryptor.decrypt(""), "" + transPlatTime);
		map.put(StringDecryptor.decrypt(""), "" + new java.util.Date().getTime());

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil
				.post(config.getAppVersion(), gson.toJson(params),
						new HttpUtil.HttpCallback() {
							@Override
							public void onSuccess(int status, String response) {
							}

							@Override
							public void onFailure(Exception e) {
							}
						});
	}

	public void reportOrder(Context context, String telephone, String serviceID,
			String cusID) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(StringDecryptor.decrypt(""));

		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), CommonUtil.getDeviceID(context));
		map.put(StringDecryptor.decrypt(""), Build.MODEL);
		map.put(StringDecryptor.decrypt(""), "" + new java.util.Date().getTime());
		map.put(StringDecryptor.decrypt(""), config.getPackageName());
		map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		map.put(StringDecryptor.decrypt(""), NetworkUtil.getOsVersion(context));
		map.put(StringDecryptor.decrypt(""), telephone);
		map.put(StringDecryptor.decrypt(""), serviceID);
		map.put(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
		String theNetWorkType = NetworkUtil.getActiveSubtypeName(context);
		if (theNetWorkType != null) {
			map.put(StringDecryptor.decrypt(""), theNetWorkType);
		}

		map.put(StringDecryptor.decrypt(""), NetworkUtil.getNetworkTypeName(context));

		String imsi = tm.getSubscriberId();
		if (imsi != null && imsi.length() >= 5) {
			map.put(StringDecryptor.decrypt(""), tm.getSubscriberId().substring(0, 5));
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(StringDecryptor.decrypt(""));
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		map.put(StringDecryptor.decrypt(""), dm.widthPixels
				+ StringDecryptor.decrypt("") + dm.heightPixels);
		map.put(StringDecryptor.decrypt(""), imsi);
		map.put(StringDecryptor.decrypt(""), cusID);
		map.put(StringDecryptor.decrypt(""), config.getCarrier());

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil.post(config.getAppVersion(),
				gson.toJson(params), new HttpUtil.HttpCallback() {
					@Override
					public void onSuccess(int status, String response) {
					}

					@Override
					public void onFailure(Exception e) {
					}
				});
	}

	/**
	 * Reports a service opened (or a page's own event): its code, the city, the app version, the
	 * kind and name of the service, any extra data and the user.
	 */
	public void reportOrder(Context context, String serviceID, String cityCode, String appVersion,
			String type, String serviceName, String extra, String cusID) {
		final Map<String, String> map = new HashMap<String, String>();

		map.put("platform", config.getPlatform());
		map.put("time", NetworkUtil.currentTimeString());
		map.put("version", config.getPackageName());
		map.put("serviceId", serviceID);
		map.put("cityCode", cityCode);
		map.put("appVersion", appVersion);
		map.put("type", type);
		map.put("serviceName", serviceName);
		map.put("extra", extra);
		map.put("cusId", cusID);
		postRecord(map);
	}

	public void reportAction(Context context, String accountID, String cusID,
			String actionType, String objID, String objName, String objSeqID) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();

		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), accountID);
		map.put(StringDecryptor.decrypt(""), cusID);
		map.put(StringDecryptor.decrypt(""), actionType);
		map.put(StringDecryptor.decrypt(""), objID);
		map.put(StringDecryptor.decrypt(""), objName);
		map.put(StringDecryptor.decrypt(""), "" + new java.util.Date().getTime());
		map.put(StringDecryptor.decrypt(""), objSeqID);

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil.post(config.getAppVersion(),
				gson.toJson(params), new HttpUtil.HttpCallback() {
					@Override
					public void onSuccess(int status, String response) {
					}

					@Override
					public void onFailure(Exception e) {
					}
				});
	}

	public void reportUserAction(Context context, String accountID,
			String cusID, String mainBussiness, String detailBussiness,
			String objID, String objName, String objSeqID) {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		final Map<String, String> map = new HashMap<String, String>();

		map.put(StringDecryptor.decrypt(""), config.getPlatform());
		map.put(StringDecryptor.decrypt(""), accountID);
		map.put(StringDecryptor.decrypt(""), cusID);
		map.put(StringDecryptor.decrypt(""), mainBussiness);
		map.put(StringDecryptor.decrypt(""), detailBussiness);
		map.put(StringDecryptor.decrypt(""), objID);
		map.put(StringDecryptor.decrypt(""), objName);
		map.put(StringDecryptor.decrypt(""), "" + new java.util.Date().getTime());
		map.put(StringDecryptor.decrypt(""), objSeqID);

		List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
		tempList.add(map);

		Gson gson = new Gson();
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), config.getChannel());
		params.put(StringDecryptor.decrypt(""), gson.toJson(tempList));
		HttpUtil.post(config.getAppVersion(),
				gson.toJson(params), new HttpUtil.HttpCallback() {
					@Override
					public void onSuccess(int status, String response) {
					}

					@Override
					public void onFailure(Exception e) {
					}
				});
	}

	public void scheduleUpload() {
		logDebug(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		StatisticReportTask task;
		task = new StatisticReportTask(context);

		// 将消息发布到Handler消息队列中（单次触发）
		handler.post(task);

	}

	public StatisticData getConfig() {
		return config;
	}

	/**
	 * 设置日志是否以调试模式打印，该设置不会持久化，重新启动后将关闭调试模式
	 * 
	 * @param debug
	 *            true表示启用调试模式，false表示关闭
	 */
	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * 调试模式下输出调试信息日志
	 * 
	 * @param tag
	 *            日志标识
	 * @param msg
	 *            日志内容
	 */
	public void logDebug(String tag, String msg) {
		if (debugMode) {
			LogUtil.log(StringDecryptor.decrypt(""),
					tag + StringDecryptor.decrypt("") + msg);
		}
	}



	public class PeriodicReportTask extends StatisticReportTask {
		StatisticManager owner;
		private boolean cancelled;

		@Override
		public void run() {
			StatisticManager.getInstance().logDebug(
					StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			if (!cancelled) {
				super.run();

				// 重复模式下按间隔再次投递自身
				if (owner.repeating && owner.intervalMillis > 0) {
					owner.handler.postDelayed(this, owner.intervalMillis);
				}
			}
		}

		protected PeriodicReportTask() {
			super(null);
		}
	}

}
