/*
 * Posts the weather query to ServerConfig.getWeatherUrl() plus CW0201 and hands the reply back as
 * a plain string through AgentStringCallback.
 */
package com.zalneno.smw.http.agent;

import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class WeatherAgent extends BaseAgent {
	private static final int GET_POINT_BY_SITE = 1; // 获取天气预情况

	public WeatherAgent() {
		mRestCreator = new WeatherRestCreator();
	}

	/**
	 * Uses the simple post variant, whose callback receives body text rather than a JSONObject.
	 * Flag 1 is the only flag this agent sends.
	 */
	public void getWeatherInfo(HashMap<String, Object> params,
			AgentStringCallback callback) {
		// 天气信息
		sendSimplePostRequest(ServerConfig.getWeatherUrl()
				+ "CW0201", params, callback,
				GET_POINT_BY_SITE, null);
	}

	private class WeatherRestCreator extends RestCreator {

		protected WeatherRestCreator() {
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int flag) {
			return parseDefault(responseStr);
		}
	}

}
