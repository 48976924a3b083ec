/*
 * Wraps the PointAgent point requests behind a single shared instance, and turns each server reply
 * into a call on the caller's callback. Each public method puts upper-case keys such as TOKEN and
 * SITE_ID into a HashMap and hands it to the agent with an anonymous AgentCallback. A reply counts
 * as success only when status is 200, the JSON is non-null and head.rtnCode equals "000000"
 * ignoring case. Otherwise onFail receives rtnCode and rtnMsg, or the status as a string with a
 * null message. The point-producing calls also write the user's balance, and sometimes a
 * timestamp, to shared preferences through SpUtils, where other code reading those keys sees them.
 */
package com.zalneno.smw.proxy;

import android.content.Context;
import android.util.Log;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.PointAgent;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.SpUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class PointProxy extends BaseProxy {
	private final static String TAG = "PointProxy";
	/**
	 * Created lazily by getInstance and kept for the life of the process, together with the
	 * Context from the first call.
	 */
	private static PointProxy sInstance;
	private PointAgent mPointAgent;

	@Override
	protected void initialize() {

	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the context passed on
	 * any later call is ignored.
	 */
	public static synchronized PointProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PointProxy(context);
		}
		return sInstance;
	}
	
	/**
	 * Private, so getInstance is the only way in; mContext is the context that the reply callbacks
	 * use for their SpUtils writes.
	 */
	private PointProxy(Context context) {
		super(context);
		this.mContext = context;
		if (mPointAgent == null) {
			mPointAgent = new PointAgent();
		}
	}

	/**
	 * Unlike the other methods, this accepts a null cb and checks it before every call, so the
	 * request is still sent and the balance still stored. On success it passes body.points as a
	 * decimal string, e.g. points 120 gives onSuccess("120").
	 */
	public void getPointBySiteid(String siteid, String accessTicket, final DefaultRequestPointsCallback cb) {
		if (mPointAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFail(Integer.toString(702),"ProfileAgent is null");
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("TOKEN", accessTicket);
			params.put("SITE_ID", siteid);
			mPointAgent.getPointBySiteid(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString(
								"rtnMsg");
						if (rtnCode.equalsIgnoreCase("000000")) {	
							// optInt gives 0 when points is missing, so that case stores 0 and
							// reports "0".
							int userpoint = jsonObj.optJSONObject("body").optInt("points");
							SpUtils.putValueToSp(mContext, "current_user_points",userpoint);
							if (cb != null) {
								cb.onSuccess(Integer.toString(userpoint));
							}
						} else {
							if (cb != null) {
								cb.onFail(rtnCode, rtnMsg);
							}
						}
					} else {
						if (cb != null) {
							cb.onFail(Integer.toString(status),null);
						}
					}
				}
			});
		}
	}
	
	
	/**
	 * A null cb is logged and returns before any request is made. On success the caller gets the
	 * change in points as a signed string rather than the balance.
	 */
	public void productPoint(String pointcode, String siteid, String accessTicket, final DefaultRequestPointsCallback cb) {
		if (cb == null) {
			Log.d(TAG, "getPaymentTypeList::cb is null!");
			return;
		}
		if (mPointAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			cb.onFail(Integer.toString(702),"ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("POINTS_CODE", pointcode);
			params.put("TOKEN", accessTicket);
			params.put("SITE_ID", siteid);
			mPointAgent.productPoint(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString(
								"rtnMsg");
						if (rtnCode.equalsIgnoreCase("000000")) {
							JSONObject bodyjson = jsonObj.optJSONObject("body");
							// With a success code but no body object, neither onSuccess nor onFail
							// is called.
							if(bodyjson!=null) {
								int operationpoint = bodyjson.optInt("points_count");
								int userpoint = bodyjson.optInt("points");
								int points_exchange = bodyjson.optInt("points_exchange");
			
								// Stored before the home page is notified, so a handler that reads
								// current_user_points on message 3 sees the new balance.
								SpUtils.putValueToSp(mContext, "current_user_points",userpoint);
								
								// The home page handler is sent message 3 only when a
								// MyHomePageFragment instance exists, and before the caller's
								// callback runs.
								MyHomePageFragment fragment = MyHomePageFragment.instance;
								if(fragment!=null) {
									fragment.mHandler.sendEmptyMessage(3);
								}
								
								// A zero or negative points_count is reported through onFail, with
								// that count as the code, e.g. points_count 0 gives onFail("0",
								// rtnMsg).
								if(operationpoint>0) {
									// The LOGIN_PRODUCE_POINT timestamp is written only for this
									// one point code, and only when points were actually granted.
									if(pointcode.equals("PT00000000001001")) {
										String time = DateUtil.ymd_hms.format(new Date());
										Log.i(TAG,"LAST_LOGIN_POINT_TIME = "+ time);
										SpUtils.putValueToSp(mContext, "LOGIN_PRODUCE_POINT",time);
									}
									// points_exchange 1 marks a deduction, e.g. points_count 50
									// gives "-50"; any other value, including a missing one read
									// as 0, gives "+50".
									if(points_exchange==1)
										cb.onSuccess("-"+Integer.toString(operationpoint));
									else
										cb.onSuccess("+"+Integer.toString(operationpoint));
								} else
									cb.onFail(Integer.toString(operationpoint),rtnMsg);
							}
						} else {
							cb.onFail(rtnCode,rtnMsg);
						}
					} else {
						if (cb != null) {
							cb.onFail(Integer.toString(status),null);
						}
					}
				}
			});
		}
	}
	
	
	
	
	
	
	/**
	 * Sends the same agent request as productPoint, but hands back the raw counts as ints and does
	 * not notify the home page. The timestamp here depends on the balance, not on pointcode.
	 */
	public void productLoginPoint(String pointcode, String siteid, String accessTicket, final DefaultRequestLoginPointsCallback cb) {
		if (cb == null) {
			Log.d(TAG, "getPaymentTypeList::cb is null!");
			return;
		}
		if (mPointAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			cb.onFail(Integer.toString(702),"ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("POINTS_CODE", pointcode);
			params.put("TOKEN", accessTicket);
			params.put("SITE_ID", siteid);
			mPointAgent.productPoint(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
						if (rtnCode.equalsIgnoreCase("000000")) {
							JSONObject bodyjson = jsonObj.optJSONObject("body");
							if(bodyjson!=null) {
								int operationpoint = bodyjson.optInt("points_count");
								int userpoint = bodyjson.optInt("points");
								// continuity_count is passed to onSuccess as the second argument;
								// 0 when it is absent.
								int loginType = bodyjson.optInt("continuity_count");
								SpUtils.putValueToSp(mContext, "current_user_points",userpoint);
								// Keyed on the balance, so the timestamp is written even when
								// points_count is 0, as long as the user already holds points.
								if(userpoint>0) {
									String time = DateUtil.ymd_hms.format(new Date());
									Log.i("PointProxy","LAST_LOGIN_POINT_TIME = "+ time);
									SpUtils.putValueToSp(mContext, "LOGIN_PRODUCE_POINT",time);
								}
								
								// Called even when points_count is 0; this method has no failure
								// branch for a zero grant.
								cb.onSuccess(operationpoint,loginType);
							}
						} else {
							cb.onFail(rtnCode,rtnMsg); 
						}
					} else {
						if (cb != null) {
							cb.onFail(Integer.toString(status),null);
						}
					}
				}
			});
		}
	}
	
	
	
	/**
	 * 取兑换积分的城市商品接口
	 * @param siteid siteid
	 * @param accessTicket 票据
	 * @param cb 返回
	 */
	public void getCityPointsList(String siteid, String accessTicket, final DefaultRequestCallback cb) {
		if (cb == null) {
			Log.d(TAG, "getPaymentTypeList::cb is null!");
			return;
		}
		if (mPointAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			cb.onFail(Integer.toString(702),"ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("TOKEN", accessTicket);
			params.put("SITE_ID", siteid);
			mPointAgent.getCityPointsList(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
	    				String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
						if (rtnCode.equalsIgnoreCase("000000")) {
							// optString hands the body over as text; an absent body becomes an
							// empty string, which still reaches onSuccess.
							String body = jsonObj.optString("body");
							cb.onSuccess(body);
						}  else
	  						cb.onFail(rtnCode,rtnMsg);
					} else {
						if (cb != null) {
							cb.onFail(Integer.toString(status), null);
						}
					}
				}
			});
		}
	}

	/**
	 * 取积分变更流水明细
	 * @param siteid siteid
	 * @param accessTicket 票据
	 * @param cb 返回
	 */
	public void getPointDetail(String siteid, String accessTicket, int page_index, int page_size,final DefaultRequestCallback cb) {
		if (cb == null) {
			Log.d(TAG, "getPaymentTypeList::cb is null!");
			return;
		}
		if (mPointAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			cb.onFail(Integer.toString(702), "ProfileAgent is null");
		} else {
			// Sized for exactly the four parameters put below.
			HashMap<String, Object> params = new HashMap<>(4);
			params.put("TOKEN", accessTicket);
			params.put("SITE_ID", siteid);
			// Page values are sent as decimal strings, e.g. page_index 2 becomes "2".
			params.put("PAGE_INDEX", Integer.toString(page_index));
			params.put("PAGE_SIZE", Integer.toString(page_size));
			mPointAgent.getPointDetail(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int status, JSONObject jsonObj) {
					if (status == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString(
								"rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString(
								"rtnMsg");
						if (rtnCode.equalsIgnoreCase("000000")) {

							String body = jsonObj.optString("body");
							cb.onSuccess(body);
							
						} else
							cb.onFail(rtnCode, rtnMsg);
					} else {
						if (cb != null) {
							cb.onFail(Integer.toString(status), null);
						}
					}
				}
			});
		}
	}

	
	/**
     * 回调函数
     *
     */
    public interface DefaultRequestPointsCallback {
		/**
		 * Used by getPointBySiteid and productPoint; points carries either a balance or a signed
		 * change, depending on the caller.
		 */
		void onSuccess(String points);
		void onFail(String rtnCode,String rtnMsg);
	}
    
    
    /**
     * Receives the points granted and the continuity count, read from points_count and
     * continuity_count.
     */
    public interface DefaultRequestLoginPointsCallback {
		void onSuccess(int operateionPoint,int loginTyp);
		void onFail(String rtnCode,String rtnMsg);
	}
    
    public interface RequestCallbackNoParams {
    	abstract void onSuccess();
    	abstract void onFail(String message);
    }
}
