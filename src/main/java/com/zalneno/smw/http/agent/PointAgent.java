/*
 * Sends the points service requests as HTTP POSTs, each to CityConfig.getPointUrl50() followed by
 * a service code from CW0101 to CW0104. The caller's params map and callback pass straight to the
 * inherited sendPostRequest, and each response string is parsed by PayRestCreator.
 */
package com.zalneno.smw.http.agent;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class PointAgent extends BaseAgent {

	private static final int GET_POINT_BY_SITE = 1; // 获取当前用户积分
	private static final int PRODUCT_POINT_REQUEST = 2; // 申请积分

	public PointAgent() {
		// Installs the parser the base class applies to responses. It is set in the constructor,
		// so it is in place before any request is sent.
		mRestCreator = new PayRestCreator();
	}

	public void getPointBySiteid(HashMap<String, Object> params,
			AgentCallback callback) {
		sendPostRequest(CityConfig.getPointUrl50()+"CW0101", params, callback,
				GET_POINT_BY_SITE, null);
	}
	
	public void productPoint(HashMap<String, Object> params,
			AgentCallback callback) {
		sendPostRequest(CityConfig.getPointUrl50()+"CW0103", params, callback,
				PRODUCT_POINT_REQUEST, null);
	}
	
	/**
	 * 获取每个城市的积分规则列表
	 * @param params
	 * @param callback
	 */
	public void getCityPointsList(HashMap<String, Object> params,
			AgentCallback callback) {
		// Flag 0 is used here and in getPointDetail, unlike the named flags. PayRestCreator
		// ignores the flag, so parsing is the same for all four calls.
		sendPostRequest(CityConfig.getPointUrl50()+"CW0102", params, callback,
				0, null);
	}
	
	/**
	 * 获取当前用户的积分明细
	 * @param params
	 * @param callback
	 */
	public void getPointDetail(HashMap<String, Object> params,
			AgentCallback callback) {
		sendPostRequest(CityConfig.getPointUrl50()+"CW0104", params, callback,
				0, null);
	}

	private class PayRestCreator extends RestCreator {

		protected PayRestCreator() {
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int flag) {
			return parseDefault(responseStr);
		}
	}

}
