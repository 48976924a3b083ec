/*
 * Singleton front for WeatherAgent. getWeatherInfo posts the site id and hands the raw reply
 * string to an ICallBack, such as HttpCallBack, on the handler's thread. It fails on any non-200
 * status or an empty body.
 */
package com.zalneno.smw.http.proxy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.smw.http.agent.WeatherAgent;
import com.zalneno.smw.http.callback.ICallBack;

import java.util.HashMap;

public class WeatherProxy extends BaseProxy {
	private static final String TAG = "WeatherProxy";
	private static WeatherProxy sInstance;
	private WeatherAgent mWeatherAgent;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that first calls getInstance; that thread must have one.
	 */
	private Handler mHandler = new Handler();

	public static synchronized WeatherProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new WeatherProxy(context);
		}
		return sInstance;
	}

	private WeatherProxy(Context context) {
		super(context);
		mContext = context;
		if (mWeatherAgent == null) {
			mWeatherAgent = new WeatherAgent();
		}
	}

	// get weather info of the site
	public void getWeatherInfo(String site_id, final ICallBack cb) {
		if (mWeatherAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null)
				cb.onFailure(
						Integer.toString(702),
						"ProfileAgent is null");
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		// Uses the lower-case key siteid, unlike the SITE_ID key used by the points requests.
		params.put("siteid", site_id);

		mWeatherAgent.getWeatherInfo(params, new BaseAgent.AgentStringCallback() {

			@Override
			public void onObjectReceived(final int status, final String body) {
				// deliver the result on the handler's thread
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// An empty or null body fails with the status as the code; for example, a
						// 200 with empty text gives onFailure("200", null).
						if (status == 200 && !TextUtils.isEmpty(body)) {
							if (cb != null)
								cb.onSuccess(body);
						} else {
							if (cb != null)
								cb.onFailure(Integer.toString(status), null);
							return;
						}
					}
				});

			}
		});

	}

	@Override
	protected void initialize() {

	}
}
