/*
 * Wraps a set of account, login, profile, city, feedback, collection and push-message server calls
 * behind one process-wide object that callers reach through getInstance. Each public method checks
 * the UserAgent, copies its arguments into a request map, and for authenticated calls adds a
 * header holding a token read from SpUtils. It then passes an AgentCallback that turns the JSON
 * reply into a call on one of the small callback interfaces declared at the end of the class.
 * Login methods write the returned token and a millisecond timestamp into SpUtils, so they must
 * succeed before the calls that read that token, such as getUserDetailInfo or changeUserInfo. City
 * and profile results are also cached through CityListDbAdapter and AccountsDbAdapter.
 */
package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.smw.serveragent.UserAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.AppModel;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.PushMessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.ChangeUserInfoRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.CheckLoginRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetCollectionListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetPushMessageListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.UserRegistRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyRealNameRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.CheckLoginResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.GetCollectionListResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.UnbindResponse;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.HanziToPinyin;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.MIUIUtils;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one UserAgent that every request uses, and declares the public callback interfaces those
 * requests report through. Almost every reply handler follows the same checks in the same order:
 * HTTP status 200 and a non-null body, then a code read from a nested object of the body and
 * compared with a fixed expected value, and only then the payload. Which parts of the body are
 * read, and what a failure passes back, differ from method to method, so read each handler before
 * reusing its callback.
 */
public class UserProxy extends BaseProxy{
    /**
     * Log tag used by the guard branches that run when no UserAgent is available; its text comes
     * from StringDecryptor at class load.
     */
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Transport for every request in this class. It is set once in the private constructor and
     * never replaced, so all calls made through the singleton share it.
     */
    private UserAgent mUserAgent;
    /**
     * The single instance handed out by getInstance. It lives in a static field, so the Context it
     * was built with stays referenced for as long as the class is loaded.
     */
    private static UserProxy sInstance;
    
    /**
     * Synchronized lazy creation, so two threads calling at the same time cannot build two
     * proxies. Only the Context from the first call is used; later calls ignore their argument and
     * get the existing instance back.
     */
    public static synchronized UserProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserProxy(context);
        }
        return sInstance;
    }
    
    /**
     * Private so that getInstance is the only way to obtain a proxy. It passes the context to
     * BaseProxy and also stores it in mContext, which the handlers later use for SpUtils and the
     * database adapters.
     */
    private UserProxy(Context context) {
        super(context);
        mContext = context;
        // The field was just declared and has no initializer, so this check always passes on
        // construction and a fresh UserAgent is created.
        if (mUserAgent == null) {
            mUserAgent = new UserAgent();
        }
    }

    /**
     * Required by BaseProxy. Nothing is set up here, because the constructor already creates the
     * agent.
     */
    @Override
    protected void initialize() {

    }

    /*
     * @description:user change PassWord
     */
    public void userModifyPassWord(String login,String validatecode,String password,final UserModifyPswCallback cb){
        // Both strings come from StringDecryptor. sourceType is sent with the request, and logM is
        // only logged when the agent is missing.
        String sourceType = StringDecryptor.decrypt("");
        final String logM = StringDecryptor.decrypt("");
        // Strength is measured on the plain password before it is hashed, then sent as a decimal
        // string. For example, a strength of 3 becomes "3".
        int pswstrenth = CommonUtil.getPwdStrength(password);
        String pwdstrength = Integer.toString(pswstrenth);
        // Guard shared by most public methods: with no agent, nothing is sent. This method reports
        // the fixed code 702 as a string; other methods report it as an int, or report nothing.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // Only the password is transformed, into a SHA1 digest of its default-charset bytes. The
        // login value is put in twice, the second time next to the source type.
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), login);
        request.put(StringDecryptor.decrypt(""), SHA1.getDigestOfString(password.getBytes()));
        request.put(StringDecryptor.decrypt(""), pwdstrength);
        request.put(StringDecryptor.decrypt(""), validatecode);
        request.put(StringDecryptor.decrypt(""), login);
        request.put(StringDecryptor.decrypt(""), sourceType);
        // Network reply handler. The error code and the error message are both read from the same
        // nested object of the body.
        mUserAgent.userModifyPassword(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errorcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String errmessage = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Unlike most methods in this class, a failing server code passes the server's
                    // message text to onFailed rather than the code itself.
                    if (!errorcode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(errmessage);
                        return;
                    }
                    if (cb != null) {
                        cb.onSuccess();
                    }

                } else {
                    // Transport failure or an empty body: the HTTP status is passed as a decimal
                    // string, for example 404 becomes "404".
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }

            }
        });
        

    }

    /*
     * @description:register a new user
     */

    public void UserRegist(UserRegistRequest urRequest, final VertifyRegistCallback cb) {
        // Registration sends every field of UserRegistRequest as it is. Any hashing or strength
        // scoring of the password must already have been done by the caller, because nothing here
        // changes it.
        final String logM = StringDecryptor.decrypt("");
        
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // The map keys come from StringDecryptor, and their order does not matter because a
        // HashMap is used. Null getters put null values, which the map accepts.
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), urRequest.getMobilenum());
        request.put(StringDecryptor.decrypt(""), urRequest.getLogin());
        request.put(StringDecryptor.decrypt(""), urRequest.getPassword());
        request.put(StringDecryptor.decrypt(""), urRequest.getPwdstrength());
        request.put(StringDecryptor.decrypt(""), urRequest.getIdCardCode());
        request.put(StringDecryptor.decrypt(""), urRequest.getSiteId());
        request.put(StringDecryptor.decrypt(""), urRequest.getCode());
        request.put(StringDecryptor.decrypt(""), urRequest.getNickName());
        request.put(StringDecryptor.decrypt(""), urRequest.getName());
        request.put(StringDecryptor.decrypt(""), urRequest.getHeadPhoto());
        request.put(StringDecryptor.decrypt(""), urRequest.getPost());

        // Success is decided by a case-insensitive match of the nested code against a fixed value.
        mUserAgent.userRegist(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errorcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (errorcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        // The payload is a top-level string field of the body, passed to the
                        // callback typed as Object. A missing field arrives as an empty string,
                        // because optString returns "" for absent keys.
                        Object result = obj.optString(StringDecryptor.decrypt(""));
                        if (cb != null)
                            cb.onSuccess(result);
                    } else {
                        if (cb != null) {
                            cb.onFailed(errorcode);
                        }
                    }
                } else {
                    // Both failure paths pass strings: the server code on a rejected request, and
                    // the HTTP status as a decimal string when the transport fails.
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });

    }


    /**
     * Same reply handling as UserRegist. The id card code, its type, the city name key and the app
     * id go into the request unchanged, and the top-level result string is returned through
     * VertifyRegistCallback.
     */
    public void checkIdcar(String idCardCode, String idCarType, String cityNameKey, String appID,
            final VertifyRegistCallback cb) {
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // Four entries, each keyed by a StringDecryptor value. Null arguments are stored as null
        // entries rather than being rejected here.
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), idCardCode);
        request.put(StringDecryptor.decrypt(""), idCarType);
        request.put(StringDecryptor.decrypt(""), cityNameKey);
        request.put(StringDecryptor.decrypt(""), appID);
        mUserAgent.checkIdcar(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errorcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // A case-insensitive match of the code means success. The result is read with
                    // optString, so the callback receives "" when the field is absent.
                    if (errorcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        Object result = obj.optString(StringDecryptor.decrypt(""));
                        if (cb != null)
                            cb.onSuccess(result);
                    } else {
                        if (cb != null) {
                            cb.onFailed(errorcode);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });

    }



    /*
     *  WeiXin login
     */
    public void vertifyWeiXinLogin(String accessToken,String openid,String cityCode,
            final VertifyLoginCallback cb) {
        // This login returns a user token, which is cached in SpUtils together with the time it
        // was stored, for use as a header by later authenticated calls.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // The capacity of 2 is only a sizing hint; the HashMap grows to hold all three entries.
        HashMap <String, Object> request = new HashMap <String, Object> (2);
        request.put(StringDecryptor.decrypt(""), accessToken);
        request.put(StringDecryptor.decrypt(""), openid);
        request.put(StringDecryptor.decrypt(""), cityCode);
        mUserAgent.vertifyWeiXinLogin(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    // Any code other than the expected one ends the flow through onFailed with
                    // that code, and no token is stored.
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    if (cb != null) {
    
                        String usertoken = obj.optJSONObject(StringDecryptor.decrypt("")).optString(
                                StringDecryptor.decrypt(""));
                        // The token is stored only when it is non-empty and also differs from one
                        // fixed StringDecryptor value. Either case leaves the previously stored
                        // token and timestamp untouched.
                        if (!usertoken.isEmpty() && !usertoken.equals(StringDecryptor.decrypt(""))) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(
                                    ""), usertoken);
                            // The storage time is kept in epoch milliseconds from Date.getTime,
                            // next to the token, so later code can tell how old the token is.
                            Date date = new Date();
                            long timestamp = date.getTime();
                            SpUtils.putValueToSp(mContext,
                                    StringDecryptor.decrypt(""),
                                    timestamp);

                        }
                        // onSuccess is reached even when nothing was stored, so callers can
                        // receive an empty token and must check it themselves.
                        cb.onSuccess(usertoken);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });

    }

    /** 支付宝校验返回的url
     *
     * @param name
     * @param idCardCode
     * @param cb
     */
    public void getAlipayVerifyCertifyUrl(String name,String idCardCode,final
            AlipayVerifyGetCertifyUrlCallback cb) {
        // Asks the server for a certification URL for a name and id card pair, and returns the
        // whole reply object.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // Capacity 2 matches the two entries put below.
        HashMap <String, Object> request = new HashMap <String, Object> (2);
        request.put(StringDecryptor.decrypt(""), name);
        request.put(StringDecryptor.decrypt(""), idCardCode);
        mUserAgent.getAlipayVerifyCertifyUrl(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    // The whole body is handed over without checking the nested code, so a
                    // rejected request still arrives through onSuccess and the caller must inspect
                    // the object.
                    cb.onSuccess(obj);
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });

    }


    /*
     * @description:WeiXin login access ticket
     *
     */

    public void getWeiXinLoginAccessTicket(String accessToken,String openid,String cityCode,String phoneNum,
    String captcha,final VertifyLoginCallback cb) {
        // Exchanges the access token and openid, plus a phone number and captcha, for a user
        // token. That token is cached the same way the other login methods cache theirs.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // A capacity of 4 is only a hint; five entries are put, and the map resizes as needed.
        HashMap <String, Object> request = new HashMap <String, Object> (4);
        request.put(StringDecryptor.decrypt(""), accessToken);
        request.put(StringDecryptor.decrypt(""), openid);
        request.put(StringDecryptor.decrypt(""), phoneNum);
        request.put(StringDecryptor.decrypt(""), captcha);
        request.put(StringDecryptor.decrypt(""), cityCode);
        mUserAgent.getWeiXinLoginAccessTicket(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    if (cb != null) {
                        String usertoken = obj.optJSONObject(StringDecryptor.decrypt("")).optString(
                                StringDecryptor.decrypt(""));
                        // This variant stores any non-empty token; unlike vertifyWeiXinLogin,
                        // there is no extra comparison with a fixed value.
                        if (!usertoken.isEmpty()) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(
                                    ""), usertoken);
                            Date date = new Date();
                            long timestamp = date.getTime();
                            SpUtils.putValueToSp(mContext,
                                    StringDecryptor.decrypt(""),
                                    timestamp);

                        }
                        // The callback receives the token string read from the nested object,
                        // which is "" when the field is absent.
                        cb.onSuccess(usertoken);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });
    }


    /*
     * @description:vertifyUserThirdLogin
     */

    public void vertifyUserThirdLogin(String accessToken,String platform,String openId,String siteId,
            final VertifyLoginCallback cb) {
        // Login through a third-party platform token. A user token in the reply is cached in
        // SpUtils like the other logins.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), accessToken);
        request.put(StringDecryptor.decrypt(""), platform);
        // openId is optional: when null it is left out of the request entirely instead of being
        // sent as a null value.
        if(openId!=null) {
            request.put(StringDecryptor.decrypt(""), openId);
        }
        // The app key is not a parameter; it is looked up through CommonUtil from the stored
        // context on every call.
        request.put(StringDecryptor.decrypt(""), CommonUtil.getAppKey(mContext));
        request.put(StringDecryptor.decrypt(""), siteId);
        mUserAgent.vertifyUserThirdLogin(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    // The nested code must equal the expected value exactly; the comparison is
                    // case-sensitive here, unlike the equalsIgnoreCase checks in UserRegist and
                    // checkIdcar.
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    if (cb != null) {
                        String usertoken = obj.optJSONObject(StringDecryptor.decrypt("")).optString(
                                StringDecryptor.decrypt(""));
                        // Token and timestamp are written only for a non-empty token; the callback
                        // is still given the token afterwards.
                        if (!usertoken.isEmpty()) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(
                                    ""), usertoken);
                            Date date = new Date();
                            long timestamp = date.getTime();
                            SpUtils.putValueToSp(mContext,
                                    StringDecryptor.decrypt(""),
                                    timestamp);

                        }
                        cb.onSuccess(usertoken);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });
    }

    /*
     * @description: name loginName,password
     *
     */

    public void vertifyUserLoginInfo(String loginName,String password,String cityNameKey,
            final VertifyLoginCallback cb) {
        // Password login. The password is sent as given, so any hashing the server expects must be
        // done by the caller.
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        // After the login name and password, four more entries carry fixed values from
        // StringDecryptor rather than caller input.
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), loginName);
        request.put(StringDecryptor.decrypt(""), password);
        request.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        mUserAgent.vertifyUserLoginInfo(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                // The same three-stage check as the other logins: status and body, then the nested
                // code, then the token.
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    if (cb != null) {
                        String usertoken = obj.optJSONObject(StringDecryptor.decrypt("")).optString(
                                                StringDecryptor.decrypt(""));
                        if (!usertoken.isEmpty()) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(
                                    ""), usertoken);
                            Date date = new Date();
                            long timestamp = date.getTime();
                            SpUtils.putValueToSp(mContext,
                                    StringDecryptor.decrypt(""),
                                    timestamp);

                        }
                        // onSuccess is called once with the token read from the nested object,
                        // whether or not it was stored.
                        cb.onSuccess(usertoken);
                     }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }

                }

            }
        });


    }


    /**
     * Logs in with an externally issued token, user type, site id and app key. A resulting token
     * is cached in SpUtils exactly as vertifyUserLoginInfo does.
     */
    public void loginByElderoToken(String token,String userType,String siteId,String appKey,final VertifyLoginCallback cb) {
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String, Object> request = new HashMap <String, Object> ();
        request.put(StringDecryptor.decrypt(""), token);
        request.put(StringDecryptor.decrypt(""), userType);
        request.put(StringDecryptor.decrypt(""), siteId);
        request.put(StringDecryptor.decrypt(""), appKey);
        // The handler's first parameter is named errorCode, but it holds the same HTTP status the
        // other handlers call statusCode.
        mUserAgent.loginByElderoToken(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int errorCode, JSONObject obj) {
                // On a transport failure the callback receives that status as a decimal string.
                if (errorCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(errcode);
                        return;
                    }
                    if (cb != null) {
                        String usertoken = obj.optJSONObject(StringDecryptor.decrypt("")).optString(
                                StringDecryptor.decrypt(""));
                        if (!usertoken.isEmpty()) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(
                                    ""), usertoken);
                            Date date = new Date();
                            long timestamp = date.getTime();
                            SpUtils.putValueToSp(mContext,
                                    StringDecryptor.decrypt(""),
                                    timestamp);

                        }
                        cb.onSuccess(usertoken);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(errorCode));
                    }

                }
            }
        });
    }


    //根据hanweb token 刷新 sdk token
    public void refreshElderoToken(String spToken,final VertifyLoginCallback cb) {
        // Exchanges a stored token for a new one. The caller receives the new token, but this
        // method does not write it to SpUtils.
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String, Object> request = new HashMap <String, Object> ();
        request.put(StringDecryptor.decrypt(""), spToken);
        // The only request entry is the token passed in; no header is added.
        mUserAgent.refreshElderoToken(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int errorCode, JSONObject obj) {
            if (errorCode == 200 && obj != null) {
                String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                if (!errcode.equals(StringDecryptor.decrypt(""))) {
                    cb.onFailed(errcode);
                    return;
                }
                if (cb != null) {
                    // The new token comes from the nested object of the body, as in the login
                    // methods.
                    final String sdktoken = obj.optJSONObject(StringDecryptor.decrypt("")).optString(
                            StringDecryptor.decrypt(""));
                    // This is the only place the refreshed token is delivered, so the caller must
                    // save it if later calls need it.
                    cb.onSuccess(sdktoken);
                }
            } else {
                if (cb != null) {
                    cb.onFailed(Integer.toString(errorCode));
                }

            }
            }
        });
    }


    /*
     * @description: phoneNum ,validatecode
     */

    public void smsLoginInfo(String phoneNum, String validatecode,
            String cityCode, final VertifyLoginCallback cb) {
        // SMS login with a phone number, validation code and city code. A token in the reply is
        // cached like the other logins.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), phoneNum);
        request.put(StringDecryptor.decrypt(""), validatecode);
        request.put(StringDecryptor.decrypt(""), cityCode);
        mUserAgent.smsLoginInfo(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    // A code other than the expected value ends the call through onFailed and
                    // nothing is stored.
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(errcode);
                        return;
                    }
                    if (cb != null) {
                        // Unlike the other logins, the token here is read from a top-level field
                        // of the body, not from the nested object.
                        final String usertoken = obj.optString(StringDecryptor.decrypt(""));
                        if (!usertoken.isEmpty()) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(
                                    ""), usertoken);
                            Date date = new Date();
                            long timestamp = date.getTime();
                            SpUtils.putValueToSp(mContext,
                                    StringDecryptor.decrypt(""),
                                    timestamp);

                        }
                        // The callback is reached even when the token is empty and nothing was
                        // cached.
                        cb.onSuccess(usertoken);

                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }

                }
            }
        });

    }

    /*
     * @description: check whether the phone number exists
     */

    public void vertifyPhoneNumExist(String phoneNum,
            final VertifyPhoneNumCallback cb) {
        // Asks whether a phone number is already known to the server; failures report int codes
        // rather than strings.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                // Null-agent failure passes 702 as an int, matching
                // VertifyPhoneNumCallback.onFailed.
                cb.onFailed(702);
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), phoneNum);


        mUserAgent.vertifyPhoneNumExist(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        if (cb != null) {
                                // The top-level boolean is passed through unchanged. optBoolean
                                // yields false when the field is missing, so an absent field reads
                                // as false.
                                boolean notExist = obj.optBoolean(StringDecryptor.decrypt(""));
                                cb.onSuccess(notExist);

                        }
                    } else {
                        if (cb != null) {
                            // A rejected request reports statusCode, and on this path statusCode
                            // is always 200, so callers cannot tell the server's reason from the
                            // value.
                            cb.onFailed(statusCode);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }

                }

            }
        });


    }


    /*
     * @description: geting captchacode
     */


    public void getCaptcha(String phoneNum,String type, final getCaptchaCallback cb) {
        // Requests a captcha for a phone number and business type. The reply can still turn into a
        // failure when the server flags the number.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(702);
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), phoneNum);
        request.put(StringDecryptor.decrypt(""), type);
        // Beyond the caller's values, the request carries a fixed StringDecryptor value, an empty
        // string, the SMS id from CityConfig and CityConfig.APP_ID.
        request.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.put(StringDecryptor.decrypt(""), "");
        request.put(StringDecryptor.decrypt(""), CityConfig.getCitySmsId());
        request.put(StringDecryptor.decrypt(""), CityConfig.APP_ID);
        mUserAgent.getCaptchaCode(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    // Read before the payload; any other code ends the call in the else branch
                    // with statusCode.
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        // The flag object is looked up once per call it is used in; when it is
                        // absent, the else branch below treats the request as a plain success.
                        if (obj.optJSONObject(StringDecryptor.decrypt("")) != null
                                && !obj.optJSONObject(StringDecryptor.decrypt(""))
                                        .equals("")) {
                            boolean exist = obj
                                    .optJSONObject(StringDecryptor.decrypt(""))
                                    .optBoolean(StringDecryptor.decrypt(""));
                            // A true flag turns an accepted request into onFailed(500501). A false
                            // or missing flag gives onSuccess, because optBoolean defaults to
                            // false.
                            if (exist == true) {
                                if (cb != null) {
                                    cb.onFailed(500501);
                                }
                            } else {
                                if (cb != null) {
                                    cb.onSuccess();
                                }
                            }
                        } else {
                            // No nested flag object at all is also treated as success.
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }
                    } else {
                        // A rejected server code reports statusCode, which is 200 on this path.
                        if (cb != null) {
                            cb.onFailed(statusCode);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }
                }

            }
        });

    }





    public void vertifyCaptchaCode(String phoneNum, String businessType, String code,
            final vertifyCaptchaCallback cb) {

        // Checks a captcha. The callback's boolean separates a valid code from an invalid one,
        // while int codes report errors.
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(702);
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), phoneNum);
        request.put(StringDecryptor.decrypt(""), businessType);
        request.put(StringDecryptor.decrypt(""), code);

        mUserAgent.vertifyCaptchaCode(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                // The reply splits three ways on the nested code: the success value, one specific
                // second value, and everything else.
                if (statusCode == 200 && obj != null) {
                    String errorcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // On the success code, the top-level boolean decides the result; a missing
                    // field gives false.
                    if (errorcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            boolean success = obj.optBoolean(StringDecryptor.decrypt(""));
                            if (cb != null) {
                                cb.onSuccess(success);
                            }
                    } else if (errorcode.equals(StringDecryptor.decrypt(""))) {
                        // The second recognised code is treated as an ordinary wrong code, passing
                        // false through onSuccess rather than failing.
                        cb.onSuccess(false);
                    } else {
                        // Any other server code is folded into the single value 999999, so the
                        // server's own code is not passed on.
                        cb.onFailed(999999);
                    }

                } else {
                            // Transport failure or an empty body always reports 0, whatever the
                            // HTTP status was.
                            cb.onFailed(0);

                }
            }
        });
            

    }



        /**
         * Seeds the local city table with the one city configured in CityConfig, without any
         * network call. getCityList can later replace the table.
         */
        public void initCityParam() {
        List < CityListModel > cityListModels = new ArrayList < CityListModel > ();
        CityListModel cityListModel = new CityListModel();
        cityListModel.setCityCode(CityConfig.getCityCode());
        cityListModel.setCityName(CityConfig.getCityName());
        // The search key is built locally by getPinyin from the configured city name, not received
        // from a server.
        cityListModel.setCityNameKey(getPinyin(CityConfig.getCityName()));
        // The app id is left empty for this locally built entry.
        cityListModel.setAppID("");
        cityListModels.add(cityListModel);
        // Writes the one-element list through the adapter's iUCityList; whether that inserts or
        // updates is decided by the adapter.
        CityListDbAdapter.getInstance(mContext).iUCityList(cityListModels);

    }


    /**
     * Fetches a block list and caches the raw string in SpUtils. There is no callback, so
     * failures, including a missing agent, are silent apart from the log line.
     */
    public void getBlackList() {
        final String logM = StringDecryptor.decrypt("");
        
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            return;
        }

        // The request carries no parameters or headers.
        mUserAgent.getBlackList(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Only an accepted reply touches SpUtils; on any failure the previously cached
                    // string stays as it was.
                    if (errcode.equals(StringDecryptor.decrypt(""))) {
                        String blackListStr = obj.optString(StringDecryptor.decrypt(""));
                            // The value is stored as the raw top-level string, with no parsing, so
                            // readers of this SpUtils key must parse it themselves.
                            SpUtils.putValueToSp(mContext,StringDecryptor.decrypt(""),blackListStr);
                        
                    }
                }
            }
        });
    }

    /**
     * Downloads the city list and replaces the local table with it. A rejected server code
     * produces no callback at all, so callers waiting on cb get no answer in that case.
     */
    public void getCityList(final getCaptchaCallback cb) {

        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(702);
            }
            return;
        }
        mUserAgent.getCityList(new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errorcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Exact comparison; only the success value continues to parsing.
                    if (errorcode.equals(StringDecryptor.decrypt(""))) {
                        // parseCityList may return null, for example when the group array is
                        // missing, or an empty list when every city was filtered out.
                        ArrayList < CityListModel > cityListModels = parseCityList(obj);
                        // The table is cleared and refilled only when at least one city was
                        // parsed, so an empty or null result keeps the old rows instead of
                        // emptying the table.
                        if (cityListModels != null && cityListModels.size() > 0) {
                            CityListDbAdapter.getInstance(mContext).DeleteAllCity();
                            CityListDbAdapter.getInstance(mContext).iUCityList(cityListModels);
                        }

                        // onSuccess is still called when nothing was stored, so success here only
                        // means the server accepted the request.
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }
                }
            }
        });



    }

    /**
     * Fetches the list of apps and logs each one. As in getCityList, a rejected server code ends
     * without a callback.
     */
    public void getAppList(final GetApplistCallback cb) {
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(702);
            }
            return;
        }
        mUserAgent.getAppList(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                // Logs on every reply, before the status is checked, with tag and text from
                // StringDecryptor.
                LogUtil.logE(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Case-insensitive match of the nested code against the success value.
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        // The list may be null when the body has no array, and that null is passed
                        // to onSuccess as it is.
                        List < AppModel > applist = parseAppList(obj);
                        cb.onSuccess(applist);
                        LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        // Per-item logging runs after the callback, so a callback that throws
                        // prevents it.
                        if (applist != null) {
                            for (AppModel appModel : applist) {
                                LogUtil.logE(StringDecryptor.decrypt(""), appModel.toString());
                            }
                        }

                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }
                }

            }
        });



    }

    /**
     * 解析城市列表
     * @param obj
     * @return
     */
    protected ArrayList < CityListModel > parseCityList(JSONObject obj) {
        // Logs the full reply text under a StringDecryptor tag before parsing.
        LogUtil.logD(StringDecryptor.decrypt(""), obj.toString());
        // The list is created before the null checks; every early return below hands back null
        // rather than this list.
        ArrayList < CityListModel > cityListModels = new ArrayList < CityListModel > ();
        // A null body gives null. The toString call on the line above already needs a non-null
        // obj, so this check only helps callers that skip logging.
        if (obj == null) {
            return null;
        }
        JSONObject data = obj.optJSONObject(StringDecryptor.decrypt(""));
        if (data == null) {
            return null;
        }
        // Cities are read from an array inside the nested data object; a missing array makes the
        // whole result null.
        JSONArray citylist = data.optJSONArray(StringDecryptor.decrypt(""));
        if (citylist == null) {
            return null;
        }
        // Items that are not JSON objects are skipped by the null check, so the result can be
        // shorter than the array.
        for (int i = 0; i < citylist.length(); i++) {
            JSONObject item = citylist.optJSONObject(i);
            if (item != null) {
                String cityCode = item.optString(StringDecryptor.decrypt(""));
                // With Constants.FILTE_CITY on, cities whose code lacks a fixed StringDecryptor
                // prefix are dropped. With it off, every city is kept.
                if (Constants.FILTE_CITY && !cityCode.startsWith(StringDecryptor.decrypt(""))) {
                    continue;
                }
                CityListModel cityModel = new CityListModel();
                cityModel.setCityCode(cityCode);
                cityModel.setCityName(item.optString(StringDecryptor.decrypt("")));
                cityModel.setCityNameKey(item.optString(StringDecryptor.decrypt("")));
                // Level defaults to 0 when absent; the group pass below may overwrite it.
                cityModel.setLevel(item.optInt(StringDecryptor.decrypt(""), 0));
                cityModel.setServiceTel(item.optString(StringDecryptor.decrypt("")));
                cityModel.setOpenState(item.optString(StringDecryptor.decrypt("")));

                cityListModels.add(cityModel);
            }
        }
        // The group array is read from the same data object as the city array.
        JSONArray cityGroup = data
                .optJSONArray(StringDecryptor.decrypt(""));
        // Even after cities were parsed, a missing group array discards them all and returns null,
        // which makes getCityList keep the old table.
        if (cityGroup == null) {
            return null;
        }
        // A second pass over groups, run after all cities are collected, so group levels override
        // the levels given on the city items.
        for (int i = 0; i < cityGroup.length(); i++) {
            JSONObject strLevel = cityGroup.optJSONObject(i);
            if (strLevel != null) {
                String cityName = strLevel.optString(StringDecryptor.decrypt(""));
                // cities with a matching name take the group's level
                for (CityListModel model : cityListModels) {
                    // Matching is by city name, case-insensitive. A name shared by several cities
                    // updates all of them, and a later group with the same name overwrites the
                    // level set by an earlier one.
                    if (model.getCityName().equalsIgnoreCase(cityName)) {
                        model.setLevel(strLevel.optInt(StringDecryptor.decrypt("")));
                    }
                }
            }
        }
        return cityListModels;
    }
    
    /**
     * Builds AppModel entries from a top-level array of the reply; unlike the city list, there is
     * no nested data object here.
     */
    protected ArrayList <AppModel> parseAppList(JSONObject obj) {
        ArrayList < AppModel> appListModels = new ArrayList < AppModel> ();
        if (obj == null) {
            return null;
        }
        // A missing array gives null; an empty array gives an empty list.
        JSONArray data = obj.optJSONArray(StringDecryptor.decrypt(""));
        if (data == null) {
            return null;
        }
        // Non-object entries are skipped, so indexes in the result may not match the array.
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                AppModel appModel = new AppModel();
                appModel.setId(item.optString(StringDecryptor.decrypt("")));
                appModel.setName(item.optString(StringDecryptor.decrypt("")));
                appModel.setUrl(item.optString(StringDecryptor.decrypt("")));

                appListModels.add(appModel);
            }
            
        }

        return appListModels;
    }

    /**
     * @des 获取拼音,city name key
     * @return
     */

    private String getPinyin(String name) {
        // Splits the name into tokens; each token is either converted, when its type is 2, or kept
        // as it was.
        ArrayList < HanziToPinyin.Token > tokens = HanziToPinyin.getInstance().get(name);
        StringBuffer sb = new StringBuffer();
        for (HanziToPinyin.Token token: tokens) {
            // Type-2 tokens contribute their target followed by their source, separated by spaces.
            // For tokens (type 2, target a, source B) then (other type, source c) the result is "a
            // B c".
            if (2 == token.type) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // The target comes first, then the original text, so both forms appear in the key.
                sb.append(token.target);
                sb.append(' ');
                sb.append(token.source);

            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Tokens of any other type add only their source, with a single space in front
                // unless they are the first.
                sb.append(token.source);
            }
        }
        // An empty name gives no tokens and so an empty key.
        return sb.toString();
    }





    /*
     * @description: get user detail infomation login success then call this
     * api.
     * 
     * @Des: the usertoken from login's response
     */

    public void getUserDetailInfo( final UserOperationCallback cb) {
        // Reads the signed-in user's profile. It needs a token already cached in SpUtils, so it
        // must run after a successful login call.
        final String logM = StringDecryptor.decrypt("");
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);

            return;
        }
        // The token header is read from SpUtils; if no login has stored one, the header carries
        // whatever getStringToSp returns for a missing key.
        ContentValues headersMap = new ContentValues();
        headersMap.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(
                mContext, StringDecryptor.decrypt("")));
        mUserAgent.getUserDetailInfo(headersMap, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        // parseUserModel never returns null, so the null check below always passes
                        // for a parsed profile.
                        UserModel userModel = parseUserModel(obj.optJSONObject(StringDecryptor.decrypt(
                                "")));
                        // Everything from here to the callback runs only on an accepted reply.
                        if (userModel != null) {
                            // The user name, password and source are not in the reply; they are
                            // copied from SpUtils so the saved profile keeps them.
                            userModel.setmUserName(SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
                            userModel.setmPassword(SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
                            userModel.setmUserSource(SpUtils.getIntToSp(mContext, StringDecryptor.decrypt("")));
                            // The profile is written before the nickname check, so it is saved
                            // even when the callback then fails with 5555.
                            AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, userModel);
                            if (cb != null) {
                                // An empty nickname, or one equal to a fixed StringDecryptor
                                // value, ends with onFailed(5555). That skips device upload, alias
                                // binding and statistics.
                                if(userModel.getmNickname() == null || userModel.getmNickname().isEmpty() || userModel.getmNickname().equalsIgnoreCase(StringDecryptor.decrypt(""))){
                                    cb.onFailed(5555);
                                    return;
                                }
                                // Only when ThirdConfig's flag is set: device data is uploaded and
                                // the user id is bound as a push alias.
                                if(ThirdConfig.getGetuiFlag()){
                                    uploadBaseInfo();
                                    // On MIUI devices the alias is set through MiPushClient;
                                    // otherwise it is bound through PushManager. Either way the
                                    // user id is the alias.
                                    if (MIUIUtils.isMIUI(mContext)) {
                                        MiPushClient.setAlias(mContext.getApplicationContext(), userModel.getmUserid(), null);
                                    } else {
                                        PushManager.getInstance().bindAlias(mContext.getApplicationContext(), userModel.getmUserid());
                                    }
                                }
                                
                                //统计用户
                            	try {
                                    // Any exception from statistics reporting is caught and
                                    // dropped, so a reporting failure cannot stop onSuccess.
                                    StatisticManager.getInstance().reportAction(mContext, userModel.getmUserid(),
                                            userModel.getmSiteId(),
                                            StringUtil.nullTo(userModel.getmSex()),
                                            StringUtil.nullTo(userModel.getmBirthday()), "", userModel.getmMobileNum());
	                            } catch (Exception e) {}
                            	
                                // Success is reported only after the profile save and the optional
                                // push and statistics steps.
                                cb.onSuccess();
                            }
                        }
                        
                    } else {
                        // A rejected server code is converted with Integer.parseInt, so this path
                        // expects the code text to be numeric.
                        cb.onFailed(Integer.parseInt(errcode));
                    }
                } else {
                    cb.onFailed(statusCode);
                }
            }

        });

    }
    /**
     * Collects the active account's user id, device id, SDK version and Wi-Fi MAC address, then
     * sends them through uploadDeviceData on the same singleton. With no active account the user
     * id is sent as "".
     */
    private void uploadBaseInfo(){
    	String userId = "";
    	// Reads the account saved by getUserDetailInfo just before this method runs.
    	UserModel userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
    	if(userModel!=null){
    	    userId = userModel.getmUserid();
    	}
    	// Device id and SDK version both come from CommonUtil using the stored context.
    	String imei = CommonUtil.getDeviceID(mContext);
        String sdkVersion = CommonUtil.getSdkVersion(mContext);
        // The service name comes from StringDecryptor and the result is cast to WifiManager; the
        // application context is used for the lookup.
        WifiManager wifi = (WifiManager) mContext.getApplicationContext()
                .getSystemService(StringDecryptor.decrypt(""));
        WifiInfo w = wifi.getConnectionInfo();
        // The MAC address is taken from the current connection info and passed on as it is.
        String macAddress = w.getMacAddress();// MAC地址
        SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        // 添加设备接口
        UserProxy.getInstance(mContext).uploadDeviceData(userId, imei, 
                StringDecryptor.decrypt(""), macAddress, sdkVersion);
    	
    }


    /**
     * Maps a profile object onto a new UserModel. Every field uses optString, so absent keys
     * become "" instead of null.
     */
    private UserModel parseUserModel(JSONObject obj) {
        // The caller passes the nested object from the reply; a null argument would fail on the
        // first read below.
        UserModel userModel = new UserModel();
        userModel.setmBirthday(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmEmail(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmEmailisbound(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmHeaderPhotoUrl(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmIdCardCode(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmIsfirstlogin(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmLevel(obj.optString(StringDecryptor.decrypt("")));

        userModel.setmLogin(obj.optString(StringDecryptor.decrypt("")));
        // The mobile number and its bound flag are read together, because they are cleared
        // together below.
        String number = obj.optString(StringDecryptor.decrypt(""));
        String bound = obj.optString(StringDecryptor.decrypt(""));
        if (number != null && number.length() > 0 && number.charAt(0) == '2') {
            // a number starting with '2' is not kept
            number = "";
            bound = "";
        }
        // Both values are set after the check, so a cleared number always comes with a cleared
        // bound flag.
        userModel.setmMobileNum(number);
        userModel.setmMobilesBound(bound);
        userModel.setmNickname(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmSex(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmSiteId(obj.optString(StringDecryptor.decrypt("")));
        userModel.setRole(obj.optString(StringDecryptor.decrypt("")));
        userModel.setmUserid(obj.optString(StringDecryptor.decrypt("")));

        userModel.setmName(obj.optString(StringDecryptor.decrypt("")));
        userModel.setCardnum(obj.optString(StringDecryptor.decrypt("")));
        userModel.setCardtype(obj.optString(StringDecryptor.decrypt("")));
        userModel.setPost(obj.optString(StringDecryptor.decrypt("")));


        return userModel;
    }

    /*
     * @description: verifyRealName
     *
     */
    public void verifyRealName(VerifyRealNameRequest verifyRealNameRequest, final VertifyLoginCallback cb) {
        // Submits identity data for real-name verification and, on success, updates the local
        // active account with the submitted values.
        final String logM = StringDecryptor.decrypt("");

        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            return;
        }
        // Three pictures, the configured city code and the caller's name and card details make up
        // the body.
        HashMap <String, Object> request = new HashMap <String, Object> ();
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getBpicture());
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getFpicture());
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getCpicture());
        // The city code comes from CityConfig, not from the request object.
        request.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getIdCardCode());
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getName());
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getCardNum());
        request.put(StringDecryptor.decrypt(""), verifyRealNameRequest.getCardType());
        // The header token is read from SpUtils, so a login must have stored one first.
        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), SpUtils
                .getStringToSp(mContext, StringDecryptor.decrypt("")));

        // user level depends on the card type
        final String userLevel = StringDecryptor.decrypt(StringDecryptor.decrypt("").equals(verifyRealNameRequest.getCardType()) ? ""
                                                                         : "");
        // The level chosen above is fixed before the request is sent and captured by the handler.
        // The request object is also captured, so changing it before the reply arrives changes
        // what gets stored.
        mUserAgent.verifyRealName(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    if (cb != null) {
                        // The local profile is updated from the submitted request, not from the
                        // reply. It relies on an active account already being saved, normally by
                        // getUserDetailInfo.
                        UserModel userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                        userModel.setmLevel(userLevel);
                        userModel.setmName(verifyRealNameRequest.getName());
                        userModel.setmIdCardCode(verifyRealNameRequest.getIdCardCode());
                        userModel.setCardnum(verifyRealNameRequest.getCardNum());
                        userModel.setCardtype(verifyRealNameRequest.getCardType());
                        // The updated profile is saved before statistics are reported, so the
                        // saved level and card data do not depend on reporting succeeding.
                        AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, userModel);
                        
                        //统计用户
                        StatisticManager.getInstance().reportUserAction(mContext, userModel.getmUserid(),
                                userModel.getmSiteId(), StringUtil.nullTo(userModel.getmEmail()),
                                verifyRealNameRequest.getIdCardCode(),
                                StringUtil.nullTo(verifyRealNameRequest.getCardNum()),
                                StringUtil.nullTo(verifyRealNameRequest.getCardType()), userModel.getmMobileNum());
                        // Success carries an empty string; VertifyLoginCallback is reused here
                        // without a token.
                        cb.onSuccess("");
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }


            }
        }, headers);
    }


    /**
     * Uploads a profile photo as a Base64 string. The token header comes from the userToken
     * argument, not from SpUtils.
     */
    public void updatePhotoByBase64(String userId, String base64Str, UserOperationCallback cb, String userToken) {

        // A null or empty image fails at once with 702 and nothing is sent.
        if (base64Str == null || base64Str.isEmpty()) {
            if (cb != null) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), base64Str);
        ContentValues headersMap = new ContentValues();
        // Token header taken directly from the argument.
        headersMap.put(StringDecryptor.decrypt(""), userToken);

        // There is no agent null check in this method, so it relies on the agent created in the
        // constructor.
        mUserAgent.updatePhotoByBase64(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // A rejected server code reports statusCode, which is 200 on this path.
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        if (cb != null) {
                                cb.onSuccess();
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(statusCode);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }
                }

            }

        }, headersMap);

    }


    /*
     * @description: ChangeUserInfo
     */

    public void changeUserInfo(ChangeUserInfoRequest changeUserInfoRequest, UserOperationCallback cb) {

        // Sends the editable profile fields from ChangeUserInfoRequest; null getters go in as null
        // values.
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), changeUserInfoRequest.getSex());
        request.put(StringDecryptor.decrypt(""), changeUserInfoRequest.getNickname());
        request.put(StringDecryptor.decrypt(""), changeUserInfoRequest.getSiteid());
        request.put(StringDecryptor.decrypt(""), changeUserInfoRequest.getRole());
        request.put(StringDecryptor.decrypt(""), changeUserInfoRequest.getEmail());
        request.put(StringDecryptor.decrypt(""), changeUserInfoRequest.getPost());

        // The header token is read from SpUtils and depends on an earlier login.
        ContentValues headersMap = new ContentValues();
        headersMap.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext,
                StringDecryptor.decrypt("")));
        // There is no agent null check before this call.
        mUserAgent.changeUserInfo(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Case-insensitive success match; a rejected request reports statusCode, which
                    // is 200 here.
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        if (cb != null) {
                                cb.onSuccess();
                        }
                    } else {
                        if (cb != null) {
                            // The local profile is not updated here; callers refresh it
                            // themselves, for example with getUserDetailInfo.
                            cb.onFailed(statusCode);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }
                }
            }
        }, headersMap);
    }


    /*
     * @description: update moblienum
     */

    public void updatePhoneNum(String phonenum, String validatecode, final BindPhoneNumCallback cb) {
        // Changes the bound phone number. The header is built before the agent check, so SpUtils
        // is read even when the call then stops at the guard.
        final String logM = StringDecryptor.decrypt("");
        // Header value from the SpUtils token cached at login.
        ContentValues headersMap = new ContentValues();
        headersMap.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext,
                StringDecryptor.decrypt("")));
        // With no agent, the callback gets "702" and nothing is sent.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), phonenum);
        request.put(StringDecryptor.decrypt(""), validatecode);
        mUserAgent.updatePhoneNum(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String errmessage = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Success gives onSuccess(true), one other recognised code gives
                    // onSuccess(false), and any other code gives onFailed with that code.
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            if (cb != null) {
                                cb.onSuccess(true);
                            }
                    } else if (errcode.equals(StringDecryptor.decrypt(""))) {
                        // This code is reported as a normal outcome instead of a failure, so
                        // callers must check the boolean.
                        if (cb != null) {
                            cb.onSuccess(false);
                        }
                    } else {

                        // The server's code, not its message, is passed on here, even though the
                        // message was also read.
                        if (cb != null) {
                            cb.onFailed(errcode);
                        }

                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }

            }
        }, headersMap);
    }

    /*
     * @description: update moblienum
     */

    public void updatePhoneNum(String phonenum, String validatecode, String pwd,
            final BindPhoneNumCallback cb) {
        // The overload that adds a password goes to BindPhoneNum instead of updatePhoneNum on the
        // agent, and reports failures with the server's message.
        final String logM = StringDecryptor.decrypt("");
        ContentValues headersMap = new ContentValues();
        headersMap.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext,
                StringDecryptor.decrypt("")));
        if (mUserAgent == null) {
            LogUtil.logD(TAG, logM);
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), phonenum);
        request.put(StringDecryptor.decrypt(""), validatecode);
        request.put(StringDecryptor.decrypt(""), pwd);
        // The body carries the phone number, code and password; the header carries the cached
        // token.
        mUserAgent.BindPhoneNum(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String errmessage = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Only the success code leads to onSuccess(true); this overload never reports
                    // false.
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            if (cb != null) {
                                cb.onSuccess(true);
                            }
                    } else {

                        if (cb != null) {
                            // The message text, not the code, reaches the caller here.
                            cb.onFailed(errmessage);
                        }

                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }


            }
        }, headersMap);

    }



    /**
     * The caller's map is sent exactly as given, so the caller must supply all keys. There is no
     * agent null check.
     */
    public void cancelAccessTicket( HashMap<String, Object> params, 
            UserOperationCallback cb) {

        // No header is added; any ticket must already be inside params.
        mUserAgent.cancelAccessTicket(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (errcode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            if (cb != null) {
                                cb.onSuccess();
                            }
                    } else {
                        // A rejected server code becomes 0, and the server's own code is not
                        // passed on.
                        if (cb != null) {
                            cb.onFailed(0);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(statusCode);
                    }
                }

            }

        });
    }



    /*
     * 发表意见反馈
     */

    public void publishFeedback(String content, String contact, String cityCode, String userToken,
            final VertifyLoginCallback cb) {


        // The log message string is only built inside the guard. With no agent, there is no
        // callback.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
           LogUtil.logD(TAG, logM);

            return;
        }
        HashMap <String, Object> request = new HashMap <String, Object> ();
        request.put(StringDecryptor.decrypt(""), content);
        // The contact entry is sent only when userToken is non-empty; a null userToken would fail
        // here.
        if (!userToken.isEmpty()) {
            request.put(StringDecryptor.decrypt(""), contact);
        }
        request.put(StringDecryptor.decrypt(""), cityCode);
        ContentValues headersMap = new ContentValues(1);
        // The given token is sent as the single header.
        headersMap.put(StringDecryptor.decrypt(""), userToken);
        mUserAgent.publishFeedback(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // A code other than the expected value passes that code to onFailed; otherwise
                    // success carries "".
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    if (cb != null) {
                        cb.onSuccess("");
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headersMap);
    }

    /**
     * @des 获取意见反馈列表
     * @param cityCode
     * @param pageIndex
     * @param pageSize
     * @param usertoken
     * @param cb
     */

    public void getFeedbackList(String cityCode, String pageIndex,
            String pageSize, String usertoken, final VertifyLoginCallback cb) {


        // Reads one page of feedback. Page index and size are sent as the strings the caller
        // supplies.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);

            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > ();
        request.put(StringDecryptor.decrypt(""), cityCode);
        request.put(StringDecryptor.decrypt(""), pageIndex);
        request.put(StringDecryptor.decrypt(""), pageSize);
        ContentValues headersMap = new ContentValues(1);
        headersMap.put(StringDecryptor.decrypt(""), usertoken);
        mUserAgent.getFeedbackList(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    // The page is taken as the raw top-level string and passed on unparsed.
                    String resultStr = obj
                            .optString(StringDecryptor.decrypt(""));
                    // An empty result gives no callback at all, so a caller waiting for an answer
                    // gets none when the page is empty.
                    if (!resultStr.isEmpty()) {

                        if (cb != null) {
                            cb.onSuccess(resultStr);
                        }

                    }

                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headersMap);
    }

    /**
     * @des 验证密码
     * @param pwd
     * @param userToken
     * @param cb
     */

    public void verifyPassword(String pwd, String userToken, final VertifyLoginCallback cb) {


        // Checks a password against the account behind userToken; the password is sent as given.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);

            return;
        }
        // The capacity of 4 is only a sizing hint for one entry.
        HashMap < String, Object > map = new HashMap < String, Object > (4);
        map.put(StringDecryptor.decrypt(""), pwd);
        ContentValues headersMap = new ContentValues(1);
        headersMap.put(StringDecryptor.decrypt(""), userToken);
        mUserAgent.verifyPassword(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    // A true top-level boolean means the password matched; a false or missing
                    // value gives onFailed with a fixed StringDecryptor message.
                    boolean result = obj
                            .optBoolean(StringDecryptor.decrypt(""));
                    if (result) {
                        cb.onSuccess("");
                    }
                    else {
                        // This failure uses a fixed message rather than a server code, so callers
                        // cannot tell it apart by code.
                        cb.onFailed(StringDecryptor.decrypt(""));
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headersMap);

    }

    /**
     * @des 验证手机号
     * @param phoneNum
     * @param cb
     */

    public void verifyTelphoneNum(String phoneNum, final VertifyLoginCallback cb) {


        // Checks a phone number. There is no header, so it works without a cached token.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);

            return;
        }
        HashMap < String, Object > map = new HashMap < String, Object > (4);
        map.put(StringDecryptor.decrypt(""), phoneNum);
        // Same reply handling as verifyPassword.
        mUserAgent.verifyTelphoneNum(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    // A missing boolean reads as false and so ends in onFailed.
                    boolean result = obj
                            .optBoolean(StringDecryptor.decrypt(""));
                    if (result) {
                        cb.onSuccess("");
                    }
                    else {
                        cb.onFailed(StringDecryptor.decrypt(""));
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        });

    }

    /**
     * @des 获取短信验证码
     * @param businessType
     * @param mobileNum
     * @param valid
     * @param context
     * @param senderId
     * @param appid
     * @param cb
     */

    public void getSMSCode(String businessType, String mobileNum, String valid, String context,
            String senderId, String appid, final VertifyLoginCallback cb) {
        // With no agent the call returns silently, logging only.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);

            return;
        }
        // Without a callback the request is not sent at all, so the SMS is never requested. The
        // handler below can therefore call cb without checking it.
        if (cb == null)
            return;

        HashMap < String, Object > map = new HashMap < String, Object > ();
        map.put(StringDecryptor.decrypt(""), businessType);
        map.put(StringDecryptor.decrypt(""), mobileNum);
        map.put(StringDecryptor.decrypt(""), valid);
        map.put(StringDecryptor.decrypt(""), context);
        map.put(StringDecryptor.decrypt(""), senderId);
        map.put(StringDecryptor.decrypt(""), appid);
        mUserAgent.getSMSCode(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                                cb.onFailed(errcode);
                                return;
                    }
                    // Success carries null instead of a token string.
                    cb.onSuccess(null);
                } else {
                    cb.onFailed(Integer.toString(statusCode));
                }
            }
        });


    }

    /**
     * @des 获取已收藏的服务列表
     * @param getCollectionListRequest
     * @param callback
     */

    public void getCollectionList(GetCollectionListRequest getCollectionListRequest,
            
            final GetCollectionListCallback callback) {

        // Lists collected services page by page for the configured city, using the cached login
        // token.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
        	LogUtil.logD(TAG, logM);
            return;
        }

        HashMap < String, Object > request = new HashMap < String, Object > (4);
        // The city comes from CityConfig; the request object supplies only the image flag and
        // paging.
        request.put(StringDecryptor.decrypt(""), CityConfig.getCityCode()); 
        request.put(StringDecryptor.decrypt(""), getCollectionListRequest.getImageflag());
        request.put(StringDecryptor.decrypt(""), getCollectionListRequest.getPageNo());
        request.put(StringDecryptor.decrypt(""), getCollectionListRequest.getPageSize());

        // Header token from SpUtils.
        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), SpUtils
                .getStringToSp(mContext, StringDecryptor.decrypt("")));

        mUserAgent.getCollectionList(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                        callback.onFailed(errcode);
                        return;
                    }
                    String resultStr = obj.optString(StringDecryptor.decrypt(""));
                    // An empty result gives no callback.
                    if (!resultStr.isEmpty()) {
                        // The raw string is parsed by GetCollectionListResponse.parseList before
                        // being handed over.
                        final GetCollectionListResponse collectionListResponse = 
                                GetCollectionListResponse.parseList(resultStr);
                        callback.onSuccess(collectionListResponse);

                    }

                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headers);

    }

    /**
     * 服务收藏
     * @param serviceid
     * @param callback
     */
    public void collectionService(String serviceid, 
            final VertifyLoginCallback callback) {
    

        // Marks a service as collected for the configured city, using the cached token.
        if ( mUserAgent == null) {
            final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);
            return;
        }
        // Two entries: the service id, and the city code from CityConfig.
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        request.put(StringDecryptor.decrypt(""), serviceid); 
        request.put(StringDecryptor.decrypt(""), CityConfig.getCityCode()); 

        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), SpUtils
                .getStringToSp(mContext, StringDecryptor.decrypt("")));

        mUserAgent.collectionService(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                            callback.onFailed(errcode);
                            return;
                    }
                    String resultStr = obj.optString(StringDecryptor.decrypt(""));
                    // A result string matching the fixed value, ignoring case, means success with
                    // ""; anything else gives onFailed with a fixed StringDecryptor message.
                    if (resultStr.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            callback.onSuccess("");
                    } else {
                            callback.onFailed(StringDecryptor.decrypt(""));
                    }
                    

                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headers);

    }
    
    
    /**
     * 取消收藏
     * @param serviceid
     * @param callback
     */
    public void cancelCollection(String serviceid, 
            final VertifyLoginCallback callback) {

        // Mirror of collectionService for removing a collection, with the same request shape and
        // reply checks.
        if ( mUserAgent == null) {
            final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);
            return;
        }

        // The service id and the configured city code, as in collectionService.
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        request.put(StringDecryptor.decrypt(""), serviceid); 
        request.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
        
        
        
        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), SpUtils
                .getStringToSp(mContext, StringDecryptor.decrypt("")));

        mUserAgent.cancelCollection(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                            callback.onFailed(errcode);
                            return;
                    }
                    String resultStr = obj.optString(StringDecryptor.decrypt(""));
                    // The same case-insensitive match decides between onSuccess("") and the fixed
                    // failure message.
                    if (resultStr.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            callback.onSuccess("");
                    } else {
                            callback.onFailed(StringDecryptor.decrypt(""));
                    }
                    

                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headers);

    }
    
    
    /**
     * @des 判断该服务有没有被收藏
     * @param serviceid
     * @param cityCode
     * @param userToken
     * @param callback
     */

    public void isServiceCollected(String serviceid, 
            String cityCode, String userToken,
            final VertifyLoginCallback callback) {
    

        // Unlike collectionService, the city code and token are arguments here rather than being
        // read from CityConfig and SpUtils.
        if ( mUserAgent == null) {
            final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);
            return;
        }

        HashMap <String, Object> request = new HashMap <String, Object> (4);
        request.put(StringDecryptor.decrypt(""), serviceid); 
        request.put(StringDecryptor.decrypt(""), cityCode);

        
        ContentValues headers = new ContentValues(1);
        // The given token is sent as the only header.
        headers.put(StringDecryptor.decrypt(""), userToken);
        mUserAgent.isServiceCollected(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                            callback.onFailed(errcode);
                            return;
                    }
                    // The raw result string goes to the caller unchecked; an absent field arrives
                    // as "".
                    String resultStr = obj.optString(StringDecryptor.decrypt(""));
                    callback.onSuccess(resultStr);

                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, headers);

    }

    /**
     * @des 上传硬件数据
     * @param userid
     * @param imei
     * @param devicetype
     * @param mac
     * @param version
     */

    public void uploadDeviceData(String userid, String imei, String devicetype, String mac, 
            String version) {


        // Sends device details to the server without a callback, so its outcome is never reported
        // back.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);

            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        
        // On MIUI devices a fixed StringDecryptor prefix is added to the user id before it is
        // sent.
        if(MIUIUtils.isMIUI(mContext)){
        	userid = StringDecryptor.decrypt("") + userid;
        }
        
        // The user id sent is the possibly prefixed value from above.
        request.put(StringDecryptor.decrypt(""), userid); 
        request.put(StringDecryptor.decrypt(""), imei); 
        request.put(StringDecryptor.decrypt(""), devicetype); 
        request.put(StringDecryptor.decrypt(""), mac); 
        request.put(StringDecryptor.decrypt(""), version); 
        // The device id is sent a second time under another key.
        request.put(StringDecryptor.decrypt(""), imei); 
        
        
        // A null header set is passed, so no token header goes with this request.
        mUserAgent.uploadDeviceData(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // The reply is inspected, but every branch just returns.
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                            return;
                    }
                }
            }
        }, null);

    }
    
    /**
     * @des 清除设备信息
     * @param userid
     * @param pushcode
     */

    public void clearPushCode(String userid, String pushcode) {


        // Sends the user id and push code with no callback and no header; the reply is ignored.
        if (mUserAgent == null) {
        	final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);

            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        
        request.put(StringDecryptor.decrypt(""), userid); 
        request.put(StringDecryptor.decrypt(""), pushcode);

        // Uses the agent's clearDeviceCode with a null header set.
        mUserAgent.clearDeviceCode(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (!errcode.equals(StringDecryptor.decrypt(""))) {
                            return;
                    }
                }
            }
        }, null);

    }

    /**
     * @des 通过推送消息的id获取消息详情
     * @param msgid
     * @param callback
     */

    public void getPushMessage(String msgid,  final VertifyLoginCallback callback) {
        // Fetches one push message by id and hands its raw result string to the callback.
        if (mUserAgent == null) {
            final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);
            return;
        }
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        request.put(StringDecryptor.decrypt(""), msgid); 

        mUserAgent.getPushMessage(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // An accepted reply passes the top-level result string, which is "" when
                    // absent; any other code passes that code to onFailed.
                    if (errcode.equals(StringDecryptor.decrypt(""))) {
                        String resultStr = obj.optString(StringDecryptor.decrypt(""));
                        callback.onSuccess(resultStr);
                    } else {
                        callback.onFailed(errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, null);

    }

    /**
     * @des 根据条件分页获取已收到的推送消息列表
     * @param getPushMessageListRequest
     * @param callback
     */

    public void getPushMessageList(GetPushMessageListRequest getPushMessageListRequest, 
            final PushMessageCallback callback) {
        // Lists push messages for the active account and the configured city.
        if (mUserAgent == null) {
            final String logM = StringDecryptor.decrypt("");
            LogUtil.logD(TAG, logM);
            return;
        }
        // With no active account, the user id is sent as an empty string.
        String userid = "";
        UserModel userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
        if(userModel!=null){
            userid = userModel.getmUserid();
        }
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        request.put(StringDecryptor.decrypt(""), userid); 
        request.put(StringDecryptor.decrypt(""), CityConfig.getCityCode()); 
        // Without a request object, only the user id and city are sent and type and paging are
        // left to the server.
        if(getPushMessageListRequest!=null){
            request.put(StringDecryptor.decrypt(""), getPushMessageListRequest.getType()); 
            request.put(StringDecryptor.decrypt(""), getPushMessageListRequest.getPageIndex()); 
            request.put(StringDecryptor.decrypt(""), getPushMessageListRequest.getPageSize()); 
        } 

        mUserAgent.getPushMessageList(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    if (errcode.equals(StringDecryptor.decrypt(""))) {
                        // getJSONObject throws when the nested object is missing, unlike the opt
                        // calls used elsewhere.
                        try {
                            final ArrayList < PushMessageModel > list = PushMessageModel
                                    .parseList(obj.getJSONObject(StringDecryptor.decrypt("")), 
                                            StringDecryptor.decrypt(""));
                            callback.onSuccess(list);
                        } catch (JSONException e) {
                            // A parse failure is only printed; the callback is never called, so
                            // the caller gets no answer.
                            e.printStackTrace();
                        }


                    } else {
                        callback.onFailed(errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
            }
        }, null);

    }


    /**
     * 找回登陆密码接口
     * @param oldPwd
     * @param newPwd
     * @param pwdStrength
     * @param accessTicket
     * @param callback
     */

    public void resetLoginPassword(String oldPwd, String newPwd, String pwdStrength, String accessTicket, 
            final UserModifyPswCallback callback) {

        // Changes the password using an access ticket. No hashing or strength scoring is done
        // here, so the caller supplies both.
        HashMap < String, Object > request = new HashMap < String, Object > (4);
        
        request.put(StringDecryptor.decrypt(""), oldPwd); 
        request.put(StringDecryptor.decrypt(""), newPwd); 
        request.put(StringDecryptor.decrypt(""), pwdStrength); 
        ContentValues headers = new ContentValues(1);
        // The ticket travels as the only header, not in the body.
        headers.put(StringDecryptor.decrypt(""), accessTicket);
        mUserAgent.resetLoginPassword(request, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
                if (statusCode == 200 && obj != null) {
                    String errcode = obj.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    // Exact match on the success value; any other code passes that code to
                    // onFailed.
                    if (errcode.equals(StringDecryptor.decrypt(""))) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(statusCode));
                    }
                }
                
            }
        }, headers);
    }
    
    
    /**
     * location info
     * @param usertoken
     * @param lng
     * @param lat
     * @param province
     * @param city
     * @param district
     * @param cb
     *
     */

    public void submitLocation(String usertoken, String lng, String lat, String province, String city,String district,final BiDuLocationCallback cb) {

        // With no agent, a callback receives "702"; without one the call just returns.
        if (mUserAgent == null) {
            if (cb == null) {
                return;
            } else {
                cb.onFailed(Integer.toString(702));
                return;
            }
        }
        // Capacity 2 is only a hint; five location fields are put.
        HashMap < String, Object > map = new HashMap < String, Object > (2);
        map.put(StringDecryptor.decrypt(""), lng);
        map.put(StringDecryptor.decrypt(""), lat);
        map.put(StringDecryptor.decrypt(""), district);
        map.put(StringDecryptor.decrypt(""), city);
        map.put(StringDecryptor.decrypt(""), province); 
        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), usertoken);
        // The token argument is the only header.
        mUserAgent.submitLocation(map, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
            	// Logs the reply time, formatted by toData.
            	long timeValue = System.currentTimeMillis();
            	LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+toData(timeValue));
                // Whatever the status, the raw body goes to onSuccess, and it may be null, so
                // callers must check it.
                cb.onSuccess(obj);
            }
        }, headers);

    }


    /**
     * Calls the unbind endpoint with only a token header and returns the parsed reply.
     */
    public void unbindAuth(final UnbindAuthCallback cb) {

        if (mUserAgent == null) {
            if (cb == null) {
                return;
            } else {
                // The agent-missing failure passes a code and message, both fixed StringDecryptor
                // values.
                cb.onFailed(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
        }
        // Header token from SpUtils.
        ContentValues headers = new ContentValues(1);
        headers.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext,
          StringDecryptor.decrypt("")));
        // No body parameters are sent.
        mUserAgent.unbindAuth(null, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
            	long timeValue = System.currentTimeMillis();
            	LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+toData(timeValue));
            	// The reply is parsed without checking the status first, and the result goes to
            	// onSuccess even for a failed or empty response.
            	UnbindResponse unbindRespones = UnbindResponse.parseList(obj, StringDecryptor.decrypt(""));
                cb.onSuccess(unbindRespones);
            }
        }, headers);

    }
    
    /**
     * Asks the server whether a login name is already in use, and reports the result as a
     * CheckLoginResponse.
     */
    public void checkLogin(CheckLoginRequest request, final CheckLoginCallback cb) {

        if (mUserAgent == null) {
            if (cb == null) {
                return;
            } else {
                cb.onFailed(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
        }
        // Only the login value from the request object is sent.
        HashMap < String, Object > map = new HashMap < String, Object > ();
        map.put(StringDecryptor.decrypt(""), request.getLogin());
        mUserAgent.checkLogin(map, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int statusCode, JSONObject obj) {
            	long timeValue = System.currentTimeMillis();
            	LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+toData(timeValue));
            	// Transport failure or an empty body sends the status as a string with an empty
            	// message.
            	if (statusCode != 200 || obj == null) {
            	    if (cb != null) {
            	        cb.onFailed(Integer.toString(statusCode), "");
            	    }
            	    return;
            	}
            	CheckLoginResponse checkLoginRespones=new CheckLoginResponse();
            	// The reply flag is inverted: a true flag sets the regist flag to false, and a
            	// false or missing flag sets it to true.
            	if(obj.optBoolean(StringDecryptor.decrypt(""))){
            	    checkLoginRespones.setLoginRegistFlag(false);
            	}
            	else{
            	    checkLoginRespones.setLoginRegistFlag(true);
            	}
                cb.onSuccess(checkLoginRespones);
            }
        });

        
    }

    /**
     * Formats a millisecond time for log lines; the pattern comes from StringDecryptor. A new
     * formatter is built on each call, so none is shared between threads.
     */
    private String toData(long timeVal){
        SimpleDateFormat sdf=new SimpleDateFormat(StringDecryptor.decrypt(""));
        Date date=new Date(timeVal);
        return sdf.format(date);
    }
    
    
    
    /**
     * General callback with two success forms and an int failure code; none of the methods above
     * use it.
     */
    public interface  UserProxyCallback{
        void  onSuccess();
        void  onSuccess(Object obj);
        void  onFailed(int errorCode);
    }
    
    /**
     * Used by vertifyCaptchaCode: the boolean separates a valid code from an invalid one, while
     * onFailed carries 999999 or 0.
     */
    public interface  vertifyCaptchaCallback{
        void  onSuccess(boolean response);
        void  onFailed(int errorCode);
    }
    
    /**
     * Used by getCaptcha and getCityList: success has no payload, and failure carries an int such
     * as 702, 500501 or a status.
     */
    public interface  getCaptchaCallback{
        void  onSuccess();
        void  onFailed(int errorCode);
    }
    
    /**
     * Success delivers a URL string and failure an int code; no method above takes this interface.
     */
    public interface  HomeAdCallback{
        void  onSuccess(String url);
        void  onFailed(int errorCode);
    }

    /**
     * Used by UserRegist and checkIdcar: success delivers the reply's result string typed as
     * Object, and failure a code as text.
     */
    public interface VertifyRegistCallback {
        public void onSuccess(Object object);

        public void onFailed(String errorMessage);
    }

    /**
     * Shared by the login methods and many others. The success string is a token for logins, but
     * "", raw JSON text or null for other calls.
     */
    public interface VertifyLoginCallback {
        public void onSuccess(String usertoken);

        public void onFailed(String errorMessage);
    }
    /**
     * Used by getAlipayVerifyCertifyUrl, which passes the whole reply object without checking its
     * code.
     */
    public interface AlipayVerifyGetCertifyUrlCallback {
        public void onSuccess(JSONObject result);

        public void onFailed(String errorMessage);
    }

    /**
     * Used by vertifyPhoneNumExist; the boolean is the reply field passed through, and failures
     * carry 702 or the HTTP status.
     */
    public interface VertifyPhoneNumCallback {
        public void onSuccess(boolean exist);

        public void onFailed(int errorCode);
    }



    /**
     * Used by userModifyPassWord, which fails with a message, and by resetLoginPassword, which
     * fails with a code or status.
     */
    public interface UserModifyPswCallback {
        public void onSuccess();

        public void onFailed(String errorMessage);
    }



    /**
     * Used by both updatePhoneNum overloads; only the two-argument form can report false.
     */
    public interface BindPhoneNumCallback {
        public void onSuccess(boolean registflag);

        public void onFailed(String errorMessage);
    }

    /**
     * Used by getAppList; the list passed to onSuccess may be null.
     */
    public interface  GetApplistCallback {
        public void  onSuccess(List<AppModel>applist);
        
        public void  onFailed(int errorCode);

    }

    /**
     * Used by getUserDetailInfo, updatePhotoByBase64, changeUserInfo and cancelAccessTicket;
     * failures are int codes such as 702, 5555, 0 or the HTTP status.
     */
    public interface  UserOperationCallback{
        public void onSuccess();

        public void onFailed(int errorCode);
    }
    
    /**
     * Used by getPushMessageList; a parse failure calls neither method.
     */
    public interface  PushMessageCallback{
        public void onSuccess(List<PushMessageModel> pushMsgList);

        public void onFailed(String errorMessage);
    }


    /**
     * Used by submitLocation, whose onSuccess may receive a null object.
     */
    public interface BiDuLocationCallback {
        public void onSuccess(JSONObject result);

        public void onFailed(String errorMessage);
    }

    /**
     * Used by unbindAuth; the failure form carries both a code and a message.
     */
    public interface UnbindAuthCallback {
        public void onSuccess(UnbindResponse unbindRespones);

        public void onFailed(String code, String errorMessage);
    }
    
    /**
     * Used by getCollectionList, which gives no callback when the result string is empty.
     */
    public interface  GetCollectionListCallback{
        public void onSuccess(GetCollectionListResponse response);

        public void onFailed(String errorMessage);
    }
    
    /**
     * Used by checkLogin; the failure code is the HTTP status as text with an empty message, or
     * fixed values when there is no agent.
     */
    public interface  CheckLoginCallback{
        public void onSuccess(CheckLoginResponse response);

        public void onFailed(String code, String errorMessage);
    }

}
