/*
 * Fetches channel, advert and service listings through a single shared ServiceAgent, and reports
 * results through ServiceCallback with int error codes. Each method builds its parameters, calls
 * the matching agent method and checks status 200, non-null JSON and head.rtnCode equal to
 * "000000" ignoring case. Failures map to 702 when the agent is null and 0 for a bad status or
 * null JSON. A bad rtnCode maps to 999999 in the four methods that return the whole reply, and to
 * the numeric rtnCode in recommondService and searchService, which return only the body.
 * getChannelInfo also records the date of its last success in shared preferences.
 */
package com.zalneno.smw.proxy;

import android.content.Context;
import android.util.Log;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.ServiceAgent;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 生活服务管理Proxy
 * 
 * 
 */
public class ServiceProxy extends BaseProxy {
	
	private final static String TAG = "ServiceProxy";
	
	private ServiceAgent mServiceAgent;
	
	private static ServiceProxy sInstance;
	
	@Override
	protected void initialize() {
		
	}
	
	/**
	 * errCode is either one of the fixed values 702, 0 and 999999, or a parsed server code.
	 */
	public interface ServiceCallback {
		void onSuccess(String result);
		void onFailed(int errCode);
	}
	
	/**
	 * Synchronized lazy creation; the first context is the one used later by getChannelInfo for
	 * its SpUtils write.
	 */
	public static synchronized ServiceProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ServiceProxy(context);
		}
		return sInstance;
	}
	
	private ServiceProxy(Context context) {
		super(context);
		mContext = context;
		if (mServiceAgent == null) {
			mServiceAgent = new ServiceAgent();
		}
	}
	
	
	/**
	 * On success the whole reply, head included, is passed on as a JSON string.
	 */
	public void getChannelAdList(String cityId, String positionId, String resolution,final ServiceCallback cb) {
		if (mServiceAgent == null) {
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("cityId", cityId);
			params.put("positionId", positionId);
			params.put("resolution", resolution);

			mServiceAgent.getChannelAdList(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(jsonObj.toString());
							}
						} else {
							// cb may be null, so it is checked before each call.
							if (cb != null) { cb.onFailed(999999); }
						}
					} else {
							if (cb != null) { cb.onFailed(0); }
					}
				}
			});
		}
	}
	
	
	public void getChannelInfo(String cityId, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			// With an empty cityId the agent gets null instead of a map; cityId itself must be
			// non-null, because isEmpty is called on it.
			HashMap<String, Object> params = null;
			if (!cityId.isEmpty()) {
				params = new HashMap<String, Object>();
				params.put("cityId", cityId);
			}
			mServiceAgent.getChannelInfo(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								// The date is saved only on success and only when cb is non-null,
								// and before onSuccess runs, so the callback can already read
								// last_channel_datetime_new.
								String currentdate = DateUtil.getCurrentDateStr();
								SpUtils.putValueToSp(mContext,"last_channel_datetime_new", currentdate);
								cb.onSuccess(jsonObj.toString());
							}
						} else {
							if (cb != null) { cb.onFailed(999999); }
						}
					} else {
						if (cb != null) { cb.onFailed(0); }
					}
				}
			});
		}
	}
	
	/**
	 * Sends positionCode and areaId; the reply is handled the same way as in getChannelAdList.
	 */
	public void getServiceList(String positionCode, String areaId, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("positionCode", positionCode);
			params.put("areaId", areaId);

			mServiceAgent.getServiceList(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(jsonObj.toString());
							}
						} else {
							if (cb != null) { cb.onFailed(999999); }
						}
					} else {
						if (cb != null) { cb.onFailed(0); }
					}
				}
			});
		}
	}
	
	/**
	 * Takes a single groupId parameter; success returns the full reply string.
	 */
	public void getServiceListByGroupID(String groupId, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("groupId", groupId);

			mServiceAgent.getServiceListByGroupID(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode"); 
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(jsonObj.toString());
							}
						} else {
							if (cb != null) { cb.onFailed(999999); }
						}
					} else {
						if (cb != null) { cb.onFailed(0); }
					}
				}
			});
		}
	}
	
	/**
	 * Sends cityCode where getServiceList sends areaId; the rest is the same.
	 */
	public void getMoreServiceList(String positionCode, String cityCode, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("positionCode", positionCode);
			params.put("cityCode", cityCode);
		

			mServiceAgent.getMoreServiceList(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(jsonObj.toString());
							}
						} else {
							if (cb != null) { cb.onFailed(999999); }
						}
					} else {
						if (cb != null) { cb.onFailed(0); }
					}
				}
			});
		}
	}
	/**
	 * Success passes only the body text, not the whole reply, and failure passes the server's own
	 * code.
	 */
	public void recommondService(String areaCode, String imageFlag, final ServiceCallback cb) 
	{
		if (mServiceAgent == null) 
		{
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} 
		else {
			HashMap<String, Object> params = new HashMap<String, Object>(2);
			params.put("areaCode", areaCode);
	        params.put("imageFlag", imageFlag);
			mServiceAgent.recommondService(params, new BaseAgent.AgentCallback() {

				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(jsonObj.optString("body"));
							}
						} else {
							// rtnCode has to be numeric, because Integer.parseInt throws on
							// anything else; e.g. "100002" gives onFailed(100002).
							if (cb != null) { cb.onFailed(Integer.parseInt(rtnCode)); }
						}
					} else {
						if (cb != null) { cb.onFailed(0); }
					}
				}
			});
		}
		
	}
	/**
	 * Same reply handling as recommondService, with searchInfo added to the request.
	 */
	public void searchService(String searchInfo, String areaCode, String imageFlag, final ServiceCallback cb) 
	{
		if (mServiceAgent == null) 
		{
			Log.d(TAG, "ServiceAgent is null");
			if (cb != null) {
				cb.onFailed(702);
		}
	} 
	else {
		// Capacity 4 leaves room for the three parameters put below.
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("searchInfo", searchInfo);
        params.put("areaCode", areaCode);
		params.put("imageFlag", imageFlag);
		mServiceAgent.searchService(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					if (rtnCode.equalsIgnoreCase("000000")) {
						if (cb != null) {
							cb.onSuccess(jsonObj.optString("body"));
						}
					} else {
						// Leading zeros are lost in parsing, e.g. "000123" gives 123.
						if (cb != null) { cb.onFailed(Integer.parseInt(rtnCode)); }
					}
				} else {
					if (cb != null) { cb.onFailed(0); }
				}
			}
		});
	}
	
	
		
	
	
	}//searchService的括号结束
}
