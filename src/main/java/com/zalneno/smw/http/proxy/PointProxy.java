/*
 * Wraps PointAgent for the points features. Each request method checks the agent, builds the
 * request map and sends it; the access ticket and city code come either from stored preferences or
 * from the caller. It then interprets the JSON reply, which counts as success only with HTTP 200,
 * a non-null body and a head code of 000000 compared ignoring case. The three methods that query
 * or award the user's own points also save the current total under CURRENT_USER_POINTS.
 */
package com.zalneno.smw.http.proxy;

import android.content.Context;
import android.util.Log;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.http.agent.PointAgent;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class PointProxy extends BaseProxy{
	private static final String TAG = "PointProxy";
	private static PointProxy sInstance;
	private PointAgent mPointAgent;
	
	/**
	 * Receives the point amount as text; productPoint prefixes it with a sign.
	 */
	public interface DefaultRequestPointsCallback {

		void onFail(String errorId, String errorMsg);

		void onSuccess(String points);
	}
	
	/**
	 * Reports the login award result: the amount awarded and the continuous count read from
	 * continuity_count.
	 */
	public interface DefaultRequestLoginPointsCallback {

		void onFail(String errorId, String errorMsg);

		void onSuccess(int points, int continuousCount);
	}
	
	public interface RequestCallbackNoParams {

		void onFail(String errorId);

		void onSuccess();
	}

	/**
	 * Creates the instance lazily under synchronization. The context from the first call is kept
	 * for the singleton's life, and later calls' contexts are ignored.
	 */
	public static synchronized PointProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PointProxy(context);
		}
		return sInstance;
	}

	private PointProxy(Context context) {
		super(context);
		mContext = context;
		// The field is always null at this point, so an agent is created exactly once per proxy.
		if (mPointAgent == null) {
			mPointAgent = new PointAgent();
		}
	}
	
	//get current user points
	public void getPointBySiteid(final DefaultRequestPointsCallback cb){
		// 702 is the local failure code for a missing agent. The null checks on cb let this method
		// run without a listener.
		if ( mPointAgent == null ) {
			Log.d( TAG, "ProfileAgent is null");
			if ( cb != null )
				cb.onFail( Integer.toString( 702 ), "ProfileAgent is null" );
			return;
		}
		
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Both values come from stored state, so the request uses whichever ticket and city
			// are current when the method is called.
			params.put("TOKEN", SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));//access ticket
			params.put("SITE_ID", CityConfig.getCityCode());//city code
			
			mPointAgent.getPointBySiteid(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int status, JSONObject body) {
					// Any other status, or a null body, fails with the status as the code and a
					// null message; for example, 500 gives onFail("500", null).
					if (status == 200 && body != null) {
						//request succeed.
						String rtnCode = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNCODE);
						String rtnMsg = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNMSG);
						
						if (rtnCode.equalsIgnoreCase("000000")) {  // 请求成功
							
							JSONObject obj = body.optJSONObject(AgentElements.BODY);
							// optInt yields 0 when the key is absent, so a reply without points
							// stores and reports 0.
							int points = obj.optInt( "points" );
							SpUtils.putValueToSp(mContext, CachConstants.CURRENT_USER_POINTS, points);
							if ( cb != null )
								cb.onSuccess(Integer.toString(points));
						}
						else {
							if ( cb != null )
								cb.onFail( rtnCode, rtnMsg );
						    return ;
						}
					}
					else {
						if ( cb != null )
							cb.onFail( Integer.toString(status), null );
					    return;
					}
				}
			});
		
	}
	
	/**
	 * 产生点击积分
	 * @param pointcode 积分规定代码
	 * @param cb
	 */
	public void productPoint(final String pointcode, final DefaultRequestPointsCallback cb){
		// Without a callback nothing is sent; only a log line records the skip.
		if ( cb == null ) {
			Log.d( TAG,"getPaymentTypeList::cb is null!" );
			return;
		}
		if ( mPointAgent == null ) {
			Log.d( TAG, "ProfileAgent is null");
			cb.onFail( Integer.toString( 702 ), "ProfileAgent is null" );
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("POINTS_CODE", pointcode);//points code
		params.put("TOKEN", SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));//access ticket
		params.put("SITE_ID", CityConfig.getCityCode());//city code
		
		mPointAgent.productPoint(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject body) {
				if (status == 200 && body != null) {
					//request succeed.
					String rtnCode = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNCODE);
					String rtnMsg = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNMSG);
					
					if (rtnCode.equalsIgnoreCase("000000")) {  // 请求成功
                        JSONObject data = body.optJSONObject( AgentElements.BODY );
                        // When the body object is absent, neither callback is called.
                        if ( data != null ) {
                        	// points_count is the amount of this change, points is the new total,
                        	// and points_exchange picks the sign used below.
                        	int points = data.optInt( "points_count" );
                        	int cur_point = data.optInt( "points" );
                        	int type = data.optInt( "points_exchange" );
                        	SpUtils.putValueToSp(mContext, CachConstants.CURRENT_USER_POINTS, cur_point);
                        	// If the home page fragment exists, an empty message on its handler
                        	// tells it to reload its points. Otherwise only the saved total
                        	// changes.
                        	MyHomePageFragment instance = MyHomePageFragment.instance;
                        	if(instance != null){
                        		instance.mHandler.sendEmptyMessage(MyHomePageFragment.MSG_REFRESH_POINTS);
                        	}
                        	
                        	// A zero or negative amount goes to onFail with the amount as its
                        	// code, for example onFail("0", rtnMsg), even though the server
                        	// reported success.
                        	if (points > 0) {
                        		// Only for this point code is the award time saved under
                        		// LAST_LOGIN_POINT_TIME, formatted with DateUtil.ymd_hms.
                        		if (pointcode.equals("PT00000000001001")) {
                        			String curTime = DateUtil.ymd_hms.format(new Date());
                        			Log.i(TAG, "LAST_LOGIN_POINT_TIME = "+curTime);
									SpUtils.putValueToSp(mContext, CachConstants.LAST_LOGIN_POINT_TIME, curTime);
								}
                        		// points_exchange 1 marks a deduction, so amount 5 becomes "-5";
                        		// any other value gives "+5".
                        		if ( type == 1 )
                        			cb.onSuccess( "-" + points );
                        		else
                        			cb.onSuccess( "+" + points );
                        	}
                        	else
                        		cb.onFail( Integer.toString( points ), rtnMsg );
                        }
                	}
                    else {
                       cb.onFail( rtnCode, rtnMsg );
                       return ;
                    }
				}
				else {
					if ( cb != null )
						cb.onFail( Integer.toString( status ), null );
				    return ;
				}
			}
		});
	}
	
	/**
	 * 产生登录时积分
	 * @param pointcode 积分规定代码
	 * @param cb
	 */
	public void productLoginPoint(final String pointcode, final DefaultRequestLoginPointsCallback cb){
		// Sends the same request as productPoint through mPointAgent.productPoint. It reports the
		// amount and continuous count instead of a signed string, and it does not notify the home
		// page.
		if ( cb == null ) {
			Log.d( TAG,"getPaymentTypeList::cb is null!" );
			return;
		}
		if ( mPointAgent == null ) {
			Log.d( TAG, "ProfileAgent is null");
			cb.onFail( Integer.toString( 702 ), "ProfileAgent is null" );
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("POINTS_CODE", pointcode);//points code
		params.put("TOKEN", SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));//access ticket
		params.put("SITE_ID", CityConfig.getCityCode());//city code
		
		mPointAgent.productPoint(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject body) {
				if (status == 200 && body != null) {
					//request succeed.
					String rtnCode = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNCODE);
					String rtnMsg = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNMSG);
					
					if (rtnCode.equalsIgnoreCase("000000")) {  // 请求成功
                        JSONObject data = body.optJSONObject( AgentElements.BODY );
                        if ( data != null ) {
                        	int points = data.optInt( "points_count" );
                        	int cur_point = data.optInt( "points" );
                        	int continuousCount = data.optInt( "continuity_count" );
                        	SpUtils.putValueToSp(mContext, CachConstants.CURRENT_USER_POINTS, cur_point);
                        	// The timestamp depends on the new total being positive, not on the
                        	// awarded amount, and no point code is compared here.
                        	if (cur_point > 0) {
                        		String curTime = DateUtil.ymd_hms.format(new Date());
                    			Log.i(TAG, "LAST_LOGIN_POINT_TIME = "+curTime);
								SpUtils.putValueToSp(mContext, CachConstants.LAST_LOGIN_POINT_TIME, curTime);
							}
                        	// Runs for any successful reply that has a body, even when the awarded
                        	// amount is 0.
                        	cb.onSuccess(points, continuousCount);
                        }
                	}
                    else {
                       cb.onFail( rtnCode, rtnMsg );
                       return ;
                    }
				}
				else {
					if ( cb != null )
						cb.onFail( Integer.toString( status ), null );
				    return ;
				}
			}
		});
	}
	
	/**
	 * 获取城市积分规则列表
	 * @param siteId 站点ID
	 * @param cb
	 */
	public void getCityPointsList(final String siteId, final String token, final DefaultRequestCallback cb){
		// Takes the token and site from the caller instead of stored state. On success it passes
		// the body on as JSON text.
		if ( cb == null ) {
			Log.d( TAG,"getPaymentTypeList::cb is null!" );
			return;
		}
		if ( mPointAgent == null ) {
			Log.d( TAG, "ProfileAgent is null");
			cb.onFail( Integer.toString( 702 ), "ProfileAgent is null" );
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("TOKEN", token);//access ticket
		params.put("SITE_ID", siteId);//city code
		
		mPointAgent.getCityPointsList(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject body) {
				if (status == 200 && body != null) {
					//request succeed.
					String rtnCode = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNCODE);
					String rtnMsg = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNMSG);
					
					if (rtnCode.equalsIgnoreCase("000000")) {  // 请求成功
						// optString gives the body's JSON text, or an empty string when the key is
						// missing, so an empty success is possible.
						String respList = body.optString( AgentElements.BODY );
							cb.onSuccess(respList);//积分规则列表
                	}
                    else {
                       cb.onFail( rtnCode, rtnMsg );
                       return ;
                    }
				}
				else {
					if ( cb != null )
						cb.onFail( Integer.toString( status ), null );
				    return ;
				}
			}
		});
	}
	
	/**
	 * 获取当前用户积分明细
	 * @param siteId 站点ID
	 * @param token token
	 * @param pageIndex 当前页面
	 * @param pageSize 当前每页大小
	 * @param cb
	 */
	public void getPointDetail(final String siteId, 
			final String token, 
			final int pageIndex, 
			final int pageSize,
			final DefaultRequestCallback cb){
		if ( cb == null ) {
			Log.d( TAG,"getPaymentTypeList::cb is null!" );
			return;
		}
		if ( mPointAgent == null ) {
			Log.d( TAG, "ProfileAgent is null");
			cb.onFail( Integer.toString( 702 ), "ProfileAgent is null" );
			return;
		}
		
		// Capacity 4 matches the four keys put below.
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("TOKEN", token);//access ticket
		params.put("SITE_ID", siteId);//city code
		// Page index and size are sent as decimal strings; for example, 1 and 20 become "1" and
		// "20".
		params.put("PAGE_INDEX", Integer.toString(pageIndex));//页码
		params.put("PAGE_SIZE", Integer.toString(pageSize));//每页条数
		
		mPointAgent.getPointDetail(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject body) {
				if (status == 200 && body != null) {
					//request succeed.
					String rtnCode = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNCODE);
					String rtnMsg = body.optJSONObject(AgentElements.HEAD).optString(AgentElements.RTNMSG);
					
					if (rtnCode.equalsIgnoreCase("000000")) {  // 请求成功
						
						String respOnList = body.optString(AgentElements.BODY);
							cb.onSuccess(respOnList);//当前用户积分明细列表
                	}
                    else {
                       cb.onFail( rtnCode, rtnMsg );
                       return ;
                    }
				}
				else {
					if ( cb != null )
						cb.onFail( Integer.toString( status ), null );
				    return ;
				}
			}
		});
	}

	/**
	 * Required by BaseProxy. There is nothing to set up, since the agent is made in the
	 * constructor.
	 */
	@Override
	protected void initialize() {
		
	}
	
}
