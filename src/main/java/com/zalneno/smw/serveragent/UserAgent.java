/*
 * Wraps account, login, verification, favourites, push and feedback endpoints. Nearly every method
 * appends an endpoint code to a ServerConfig base (user, SSO, third-party, verify, operation, csp,
 * push or complaint). It then calls the inherited sendPostRequest with the params map, callback, a
 * parse-type constant and optional header values. The inner UserRestCreator, installed by the
 * constructor, parses every reply with parseDefault and ignores the parse type. As a result, the
 * many constants reused across methods here do not change how responses are read. Apart from that
 * creator, the agent keeps no state between calls.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Log;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UserAgent extends BaseAgent {

	public UserAgent() {
		// Assigns the inherited mRestCreator to the inner UserRestCreator, which hands every
		// response string to parseDefault.
		mRestCreator = new UserRestCreator();
		
	}

	/** 验证手机是否存在 */
	private static final int VERTIFY_PHONENUM_EXIST = 1;
	public void vertifyPhoneNumExist(HashMap<String, Object> params, AgentCallback cb) {
		// Several methods log this same fixed message under the BaseAgent tag, so the log line
		// alone does not show which request was sent.
		Log.d("BaseAgent", "Send a request to get profile.");
		// CW0103 on the user base is also called by verifyTelphoneNum, which differs only in
		// passing VERIFY_REAL_NAME as its parse type.
		String url = ServerConfig.getUserUrl()  + "CW0103";
		sendPostRequest(url, params, cb, VERTIFY_PHONENUM_EXIST, null);
	}
	/** 更新手机号码(当前手机更换另外手机) */
	private static final int UPDATE_PHONENUM = 17;
	public void updatePhoneNum(HashMap<String, Object> params, AgentCallback cb,ContentValues headparams) {
		Log.d("BaseAgent", "Send a request to get profile.");
		// Changing the number sends caller header values with the request, while
		// vertifyPhoneNumExist sends none.
		String url = ServerConfig.getUserUrl()  + "CW0104";
		sendPostRequest(url, params, cb, UPDATE_PHONENUM, headparams);
	}

	/** 绑定新手机号码 */
	private static final int BIND_PHONENUM = 18;
	public void BindPhoneNum(HashMap<String, Object> params, AgentCallback cb,ContentValues headparams) {
		Log.d("BaseAgent", "Send a request to get profile.");
		String url = ServerConfig.getUserUrl()  + "CW0135";
		sendPostRequest(url, params, cb, BIND_PHONENUM, headparams);
	}

	/** 登录验证登录帐号 */
	private static final int VERTIFY_LOGIN_INFORMATION = 4;
	public void vertifyUserLoginInfo(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "vertifyUserLoginInfo.");
		// Login calls go to the SSO base with CW60xx codes. checkLogin, smsLoginInfo,
		// loginByElderoToken and refreshElderoToken reuse VERTIFY_LOGIN_INFORMATION as their parse
		// type.
		String url = ServerConfig.getSSOUrl()  + "CW6030";
		sendPostRequest(url, params, cb, VERTIFY_LOGIN_INFORMATION, null);
	}
	/** 第三方登录验证登录帐号 */
	private static final int VERTIFY_THIRD_LOGGING = 5;
	public void vertifyUserThirdLogin(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getSSOUrl()  + "CW6033";
		sendPostRequest(url, params, cb, VERTIFY_THIRD_LOGGING, null);
	}
	/** 请求微信登录 */
	public void vertifyWeiXinLogin(HashMap<String, Object> params, AgentCallback cb) {
		// Both WeChat calls use the third-party base with parse type 0. This one posts to CW0101,
		// and getWeiXinLoginAccessTicket posts to CW0102.
		String url = ServerConfig.getThirdUrl()  + "CW0101";
		sendPostRequest(url, params, cb, 0, null);
	}

	/**
	 * 微信登录
	 */
	public void getWeiXinLoginAccessTicket(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getThirdUrl()  + "CW0102";
		sendPostRequest(url, params, cb, 0, null);
	}


	/** 获取验证码 */
	private static final int GET_CAPTCHA_CODE = 2;
	public void getCaptchaCode(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "Send a request to get profile.");
		// Captcha requests go to the verify base. getSMSCode sends the same code, CW0301, to the
		// user base, so the two reach different endpoints.
		String url = ServerConfig.getVerifyUrl()  + "CW0301";
		sendPostRequest(url, params, cb, GET_CAPTCHA_CODE, null);
	}

	/** 验证验证码 */
	private static final int VERTIFY_CAPTCHA_CODE = 3;

	public void vertifyCaptchaCode(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "Send a request to get profile.");
		String url = ServerConfig.getVerifyUrl()  + "CW0306";
		sendPostRequest(url, params, cb, VERTIFY_CAPTCHA_CODE, null);
	}

	/** 实名认证 */

	private static final int VERIFY_REAL_NAME = 15;
	public void verifyRealName(HashMap<String, Object> params, AgentCallback cb,ContentValues header) {
		Log.d("BaseAgent", "verifyRealName.");
		// VERIFY_REAL_NAME is also the parse type for verifyPassword, verifyTelphoneNum,
		// getSMSCode, checkIdcar, getAlipayVerifyCertifyUrl and unbindAuth. With this class's
		// creator, the value does not affect parsing.
		String url = ServerConfig.getUserUrl()  + "CW0137";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, header);
	}

	public void verifyPassword(HashMap<String, Object> params, AgentCallback cb,ContentValues header){
		Log.d("BaseAgent", "verifyPassword.");
		String url = ServerConfig.getUserUrl()  + "CW0107";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, header);
	}

	public void verifyTelphoneNum(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "verifyTelphoneNum.");
		String url = ServerConfig.getUserUrl()  + "CW0103";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, null);
	}

	public void getSMSCode(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "getSMSCode.");
		String url = ServerConfig.getUserUrl()  + "CW0301";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, null);
	}

	/**
	 * 新用户注册
	 */
	private static final int USER_REGIST = 8;
	public void userRegist(HashMap<String, Object> params, AgentCallback cb){
		LogUtil.logD("BaseAgent", "new user regist ");
		String url = ServerConfig.getUserUrl()  + "CW0132";
		sendPostRequest(url, params, cb, USER_REGIST, null);
	}
	/**
	 * 获取城市列表
	 */
	private static final int GET_CITY_LIST = 10;
	public void getCityList(AgentCallback cb){
		LogUtil.logD("BaseAgent", "Send a request to getCityList.");
		String url = ServerConfig.getMobileOperationUrl() + "CW0001";
		// Sends a null body, so the request carries only the URL. getBlackList does the same
		// against CW0002 with the same GET_CITY_LIST parse type.
		sendPostRequest(url, null, cb, GET_CITY_LIST, null);
	}
	/**
	 * 获取应用列表
	 */
	private static final int GET_APP_LIST = 11;
	public void getAppList(AgentCallback cb){
		LogUtil.logD("BaseAgent", "Send a request to getAppList.");
		// The address is fixed in the code rather than built from ServerConfig, so changing the
		// configured base addresses does not move this request.
		String url = "http://api.example/interfaceTest/service/CW0141";
		sendPostRequest(url, null, cb, GET_APP_LIST, null);
	}
	/**
	 * 修改密码
	 */
	private static final int MODIFY_PASSWORD = 9;
	public void userModifyPassword(HashMap<String, Object> params, AgentCallback cb){
		LogUtil.logD("BaseAgent", "new user regist ");
		String url = ServerConfig.getUserUrl()  + "CW0105";
		sendPostRequest(url, params, cb, MODIFY_PASSWORD, null);
	}

	private static final int GET_USER_DETAIL = 12;
	public void getUserDetailInfo(ContentValues params, AgentCallback cb){
		String url = ServerConfig.getUserUrl()  + "CW0134";
		// The ContentValues argument is forwarded as header values and the body is null, so the
		// request carries only what the caller puts in those headers.
		sendPostRequest(url, null, cb, GET_USER_DETAIL, params);
	}

	//更新头像
	private static final int UPDATE_PHOTO_BY_BASE64 = 13;
	public void updatePhotoByBase64(HashMap<String,Object> params,AgentCallback cb, ContentValues headerparams){

		// The image travels as a base64 string inside the params map, alongside caller header
		// values.
		String url = ServerConfig.getUserUrl() + "CW7002";
		sendPostRequest(url, params, cb, UPDATE_PHOTO_BY_BASE64, headerparams);
	}


	private static final int CHANGE_USER_INFO = 14;
	public void changeUserInfo(HashMap<String,Object> params, AgentCallback cb, ContentValues headerparams){

		String url = ServerConfig.getUserUrl() + "CW0111";
		sendPostRequest(url, params, cb, CHANGE_USER_INFO, headerparams);
	}

	private static final int CANCEL_ACCESS_TICKET = 16;
	public void cancelAccessTicket(HashMap<String,Object> params, AgentCallback cb){
		// Sends no header values, so whatever identifies the ticket to cancel has to travel in the
		// params map.
		String url = ServerConfig.getSSOUrl() + "CW6032";
		sendPostRequest(url, params, cb, CANCEL_ACCESS_TICKET, null);
	}

	/**
	 * 发布反馈、投诉
	 */
	private static final int PUBLISH_FEEDBACK = 19;
    public void publishFeedback(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		// Complaint endpoints use the CWN prefix. getFeedbackList posts CWN0005 to the same base
		// with the same PUBLISH_FEEDBACK parse type.
		String url = ServerConfig.getComplainUrl() + "CWN0004";
        sendPostRequest(url, params, cb, PUBLISH_FEEDBACK, headparams);
    }

	/*** 获取常用服务列表**/
	private static final int GET_COLLECTION_LIST = 21;
	public void getCollectionList(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	Log.d("BaseAgent", "getCollectionList.");
    	// The favourites calls share the csp base: CW0601 adds, CW0602 removes, CW0603 lists and
    	// CW0604 checks. isServiceCollected reuses CANCEL_COLLECTION_SERVICE as its parse type.
    	String url = ServerConfig.getCspServiceUrl() + "CW0603";
    	sendPostRequest(url, params, cb, GET_COLLECTION_LIST, headers);
    }

	/****** 收藏服务****/
	private static final int COLLECTION_SERVICE = 22;
	public void collectionService(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	Log.d("BaseAgent", "collectionService.");
    	String url = ServerConfig.getCspServiceUrl() + "CW0601";
    	sendPostRequest(url, params, cb, COLLECTION_SERVICE, headers);
    }

	/****** 取消收藏****/
	private static final int CANCEL_COLLECTION_SERVICE = 23;
	public void cancelCollection(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	Log.d("BaseAgent", "cancelCollection.");
    	String url = ServerConfig.getCspServiceUrl() + "CW0602";
    	sendPostRequest(url, params, cb, CANCEL_COLLECTION_SERVICE, headers);
    }

	/****** 查询当前服务是否收藏****/
	public void isServiceCollected(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	Log.d("BaseAgent", "isServiceCollected.");
    	String url = ServerConfig.getCspServiceUrl() + "CW0604";
    	sendPostRequest(url, params, cb, CANCEL_COLLECTION_SERVICE, headers);
    }

	/** 上传设备信息 */
	private static final int UPLOAD_DEVICE_DATA_SERVICE = 24;
	public void uploadDeviceData(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	// Push endpoints share one base: CW0103 uploads device data, CW0104 clears the device
    	// code, CW0105 fetches the latest messages and CW0106 the message list.
    	String url = ServerConfig.getPushUrl() + "CW0103";
    	sendPostRequest(url, params, cb, UPLOAD_DEVICE_DATA_SERVICE, headers);
    }
	/** 清空设备编号 */
	private static final int CLEAR_PUSH_CODE_SERVICE = 25;
	public void clearDeviceCode(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	String url = ServerConfig.getPushUrl() + "CW0104";
    	sendPostRequest(url, params, cb, CLEAR_PUSH_CODE_SERVICE, headers);
    }
	/** 获取当前最新消息列表 */
	private static final int GET_PUSH_MESSAGE_SERVICE = 26;
	public void getPushMessage(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	String url = ServerConfig.getPushUrl() + "CW0105";
    	sendPostRequest(url, params, cb, GET_PUSH_MESSAGE_SERVICE, headers);
    }

	/** 重置密码 */
	public void resetLoginPassword(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
    	// Posts to the user base but passes GET_PUSH_MESSAGE_SERVICE as its parse type. That value
    	// only reaches parseResponseStr, which ignores it.
    	String url = ServerConfig.getUserUrl() + "CW0108";
    	sendPostRequest(url, params, cb, GET_PUSH_MESSAGE_SERVICE, headers);
    }

	/** 校验身份证号 */
	public void checkIdcar(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getUserUrl() + "CW0138";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, null);
	}

	/** 查询帐号是否已注册 */
	public void checkLogin(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getSSOUrl() + "CW6034";
		sendPostRequest(url, params, cb, VERTIFY_LOGIN_INFORMATION, null);
	}

	/** 获取支付宝实名认证地址 */
	public void getAlipayVerifyCertifyUrl(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getVerifyUrl() + "CW0307";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, null);
	}

	/** 获取黑名单 */
	public void getBlackList(AgentCallback cb) {
		String url = ServerConfig.getMobileOperationUrl() + "CW0002";
		// Same pattern as getCityList: operation base, null body, no headers, GET_CITY_LIST parse
		// type. Only the endpoint code differs.
		sendPostRequest(url, null, cb, GET_CITY_LIST, null);
	}

	/** 获取反馈、投诉列表 */
	public void getFeedbackList(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getComplainUrl() + "CWN0005";
		sendPostRequest(url, params, cb, PUBLISH_FEEDBACK, headparams);
	}

	/** 获取消息列表 */
	public void getPushMessageList(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		String url = ServerConfig.getPushUrl() + "CW0106";
		sendPostRequest(url, params, cb, GET_PUSH_MESSAGE_SERVICE, headers);
	}

	/** 用统一认证的令牌登录 */
	public void loginByElderoToken(HashMap<String, Object> params, AgentCallback cb) {
		// Token login (CW6035) and refresh (CW6036) both post the caller's map to the SSO base
		// without header values.
		String url = ServerConfig.getSSOUrl() + "CW6035";
		sendPostRequest(url, params, cb, VERTIFY_LOGIN_INFORMATION, null);
	}

	/** 刷新统一认证的令牌 */
	public void refreshElderoToken(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getSSOUrl() + "CW6036";
		sendPostRequest(url, params, cb, VERTIFY_LOGIN_INFORMATION, null);
	}

	/** 短信验证码登录 */
	public void smsLoginInfo(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getSSOUrl() + "CW6031";
		sendPostRequest(url, params, cb, VERTIFY_LOGIN_INFORMATION, null);
	}

	/** 上报位置 */
	public void submitLocation(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		String url = ServerConfig.getUserUrl() + "CW0139";
		// Location reports go to the user base and reuse CHANGE_USER_INFO as their parse type,
		// with caller header values.
		sendPostRequest(url, params, cb, CHANGE_USER_INFO, headers);
	}

	/** 解除实名认证 */
	public void unbindAuth(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		String url = ServerConfig.getUserUrl() + "CW0140";
		sendPostRequest(url, params, cb, VERIFY_REAL_NAME, headers);
	}

	private class UserRestCreator extends RestCreator {

		@Override
		protected JSONObject parseResponseStr(String reponseStr, int parseType) {
			// parseType is accepted but not read; each reply from this agent goes through
			// parseDefault.
			return parseDefault(reponseStr);
		}
	}

	
}
