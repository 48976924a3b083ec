/*
 * Forwards weather and shopping requests to a single shared PublicServiceAgent, sending lower-case
 * parameter keys, and maps each reply onto the caller's callback. Each reply is checked for status
 * 200, non-null JSON and a head.rtnCode exactly equal to "000000", case included. The five-day
 * weather call rewrites the body string, dropping backslashes and the quotes around its first
 * object and array, before handing it over. The shopping call parses the body with a shared Gson
 * instance into a ShoppingResponse.
 */
package com.zalneno.smw.proxy;

import android.content.Context;
import android.util.Log;

import com.zalneno.smw.model.ShoppingResponse;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.PublicServiceAgent;
import com.zalneno.smw.utils.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 公共服务管理Proxy
 * 
 * 
 */
public class PublicServiceProxy extends BaseProxy {
	
	private final static String TAG = "PublicServiceProxy";
	
	private PublicServiceAgent mPublicServiceAgent;
	
	private static PublicServiceProxy sInstance;
	
	/**
	 * A single Gson, reused by every getShoppingInfo reply.
	 */
	private final Gson gson = new Gson();
	
	@Override
	protected void initialize() {
		
	}
	
	private PublicServiceProxy(Context context) {
		super(context);
		mContext = context;
		if (mPublicServiceAgent == null) {
			mPublicServiceAgent = new PublicServiceAgent();
		}
	}
	
	/**
	 * Synchronized lazy creation; only the first caller's context is kept.
	 */
	public static synchronized PublicServiceProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PublicServiceProxy(context);
		}
		return sInstance;
	}
	
	/* 获取天气接口
	 * siteid					格式String，用户所在城市的siteid
	 * cb						格式Object，成功返回的json字符串；失败返回错误码
	 */
	public void getWeatherInfo(String siteid, final GetWeatherInfoCallback cb) {
		if (mPublicServiceAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(Integer.toString(702));
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();

			params.put("siteid", siteid);

			mPublicServiceAgent.getWeatherInfo(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					// A bad code reports rtnMsg, not the code itself; a bad status reports the
					// status number as a string.
					if (status == 200 && jsonObj != null) {
						
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
						// A missing "body" leaves result null; rtnCode is checked next.
						String result = jsonObj.optJSONObject("body") != null ? jsonObj.optJSONObject("body").toString() : null;
						if (!rtnCode.equals("000000")) {
	                    	cb.onFailed(rtnMsg);
	                    } else if (cb != null) {
							cb.onSuccess(result);
							
							LogUtil.log(TAG, result);
						}
					} else {
						if (cb != null) {
							cb.onFailed(Integer.toString(status));
							
							LogUtil.log(TAG, ""+status);
						}
					}
				}
			});
		}
	}
	
	
	/**
	 * 获取天气接口
	 * @param siteid 用户所在城市的siteid
     * @param cb 成功返回的json字符串；失败返回错误码
	 */
	public void getFiveDaysWeatherInfos(String siteid, final WeatherInfoCallback cb) {
		// When the agent is null this only logs; cb is never told.
		if (mPublicServiceAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {		
			// Without a callback there is nobody to deliver to, so no request is sent.
			if (cb == null) {
				return;
			}
			
			HashMap<String, Object> params = new HashMap<String, Object>(1);
			params.put("siteid", siteid);
			mPublicServiceAgent.getFiveDaysWeatherInfos(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
			    		String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
			    		
			    		if (rtnCode.equals("000000")) {
			    			String jsonString = jsonObj.optString("body");
			    			StringBuilder buf = new StringBuilder(jsonString);
			    			
			    			// Kept so the check below can tell whether any character was removed.
			    			int length = buf.length();
			    			int index = 0;
			    			// index is not advanced after a deletion, because the next character
			    			// shifts into that slot; e.g. {\"t\":1} becomes {"t":1}.
			    			while ((index = buf.indexOf("\\", index)) != -1) {
								buf.deleteCharAt(index);
							}
			    			
			    			index = 0;
							// The search begins at position 1, so a '{' at position 0 is never
							// examined. Only the first quote found right before a '{' is removed.
							while ((index = buf.indexOf("{", index + 1)) != -1) {
								int tmp = index - 1; 
								if (tmp != -1 && buf.charAt(tmp) == '"') {
									buf.deleteCharAt(tmp);
									break;
								}
							}
							
							index = 0;
							// Removes only the first quote found just after a '}'; a '}' at the
							// end is skipped.
							while ((index = buf.indexOf("}", index + 1)) != -1) {
								int tmp = index + 1; 
								if (tmp < buf.length() && buf.charAt(tmp) == '"') {
									buf.deleteCharAt(tmp);
									break;
								}
							}
							
							// Removes a quote directly before the first '[', if there is one; with
							// no '[' index is -1 and nothing happens.
							index = buf.indexOf("[") - 1;
							if (index >= 0) {
								if (buf.charAt(index) == '"') {
									buf.deleteCharAt(index);
								}
							}
							
							// If there is no ']', index becomes 0 and the check is skipped, as it
							// is when ']' is the last character.
							index = buf.indexOf("]") + 1;
							if (index > 0 && index < buf.length()) {
								if (buf.charAt(index) == '"') {
									buf.deleteCharAt(index);
								}
							}
							
							// When nothing was removed, the string from optString is used as it
							// is.
							if (length != buf.length()) {
								jsonString = buf.toString();
							}
			    			
			    			// An empty body produces no callback at all.
			    			if (!jsonString.isEmpty()) {
							
				    			cb.onSuccess(jsonString);
				    			
							}
			    		} else {
			    			// Reports the code, not rtnMsg as getWeatherInfo does.
			    			cb.onFailed(rtnCode);
			    		}
					} else {
						cb.onFailed(Integer.toString(status));
					}
				}
			});
		}
	}
	
	/**
	 * 获取网上购物信息列表
	 * @param siteid 用户所在城市的siteid
	 * @param cb 成功返回ShoppingResponse对象；失败返回错误码
	 */
	public void getShoppingInfo(String siteid, String showName, final DefaultGenericRequestCallback<ShoppingResponse> cb) {

		// Nothing is sent without a callback.
		if (cb == null) {
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		// siteid is left out of the request when null or empty; showName is always sent.
		if (siteid != null && !siteid.isEmpty())
			params.put("siteid", siteid);
		
		params.put("showName", showName);
		mPublicServiceAgent.getShoppingInfo(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
		    		String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
		    		String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					String result = jsonObj.optJSONObject("body") != null ? jsonObj.optJSONObject("body").toString() : null;
					     	
		    		if (!rtnCode.equals("000000")) {
	                	cb.onFail(rtnCode, rtnMsg);
	                } else {
						// Gson returns null for a null input, so a missing body reaches onSuccess
						// as null.
						cb.onSuccess(gson.fromJson(result, ShoppingResponse.class));
						
						LogUtil.log(TAG, result);
					}
				} else {
					cb.onFail(Integer.toString(status), "");
					
					LogUtil.log(TAG, ""+status);
				}
			}
		});
	}
	
	
	public interface WeatherInfoCallback {
		abstract void onSuccess(String weatherInfo);
    	abstract void onFailed(String message);
	}
	
	
	
	/**
	 * onSuccess receives the body's JSON text, or null when the body is missing.
	 */
	public interface GetWeatherInfoCallback {
		abstract void onSuccess(Object weatherInfo);
    	abstract void onFailed(String message);
	}

}
