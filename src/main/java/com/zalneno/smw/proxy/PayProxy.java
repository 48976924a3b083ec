/*
 * Sends payment requests through PayAgent and turns the server's replies into callback results.
 * Each request method puts its arguments into a parameter map and the access ticket into a
 * one-entry header under "current_access_ticket", then reads the reply's head.rtnCode. "000000"
 * leads to onSuccess with a value taken from the body; any other code leads to onFail with rtnCode
 * and rtnMsg; a non-200 status or missing JSON leads to onFail with the status as a string and a
 * null message. The interfaces at the end declare further callback shapes with int-status
 * failures.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.zalneno.smw.model.AppModel;
import com.zalneno.smw.model.PayDetailListResponse;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.PayAgent;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PayProxy extends BaseProxy {
    private static final String TAG = "PayProxy";

    /**
     * Lazily created single instance, returned by the synchronized getInstance.
     */
    private static PayProxy sInstance;
    private PayAgent mPayAgent;
    private final Gson gson = new Gson();

    private PayProxy(Context context) {
        super(context);

        // Overrides the application context set by BaseProxy with the context as passed.
        mContext = context;

        if (mPayAgent == null) {
            mPayAgent = new PayAgent();
        }
    }

    @Override
    protected void initialize() {

    }

    public static synchronized PayProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PayProxy(context);
        }
        return sInstance;
    }

    // 获取支付渠道
    public void getPaymentTypeList(String mer_no, String in_source, String accessTicket,
            final DefaultRequestCallback cb) {
        // A null callback ends the call early, because every result below is reported through cb.
        if (cb == null) {
            Log.d(TAG, "getPaymentTypeList::cb is null!");
            return;
        }

        if (mPayAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            // 702 is the local code for a missing agent; no request is sent.
            cb.onFail(Integer.toString(702), "ProfileAgent is null");
        } else {
            // 参数
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("mer_no", mer_no);
            params.put("in_source", in_source);
            // Header Params
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);

            mPayAgent.getPaymentTypeList(params, headparams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // The whole body is passed back as a raw JSON string for the caller to
                            // parse.
                            String phoneNumExist = jsonObj.optString("body");
                            cb.onSuccess(phoneNumExist);
                        } else {
                            cb.onFail(rtnCode, rtnMsg);
                        }
                    } else {
                        if (cb != null) {
                            cb.onFail(Integer.toString(status), null);
                        }
                    }
                }
            });
        }
    }

    // 获取支付请求参数
    public void getPaymentRequest(String mer_no, String in_source, String order_no, String subject_name, String order_amt,
                                  String order_ccy, String order_time, String order_content, String notify_url, String return_url, String sign_type, String signature,
                                  String bank_no, String user_id, String spbill_create_ip, String accessTicket, final DefaultRequestCallback cb) {


        // Returns at once when there is no callback, as in getPaymentTypeList.
        if (cb == null) {
            Log.d(TAG, "getPaymentRequest::cb is null!");
            return;
        }

        if (mPayAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFail(Integer.toString(702),"ProfileAgent is null");
            }
        } else {
            // 参数
            HashMap<String, Object> params = new HashMap<String, Object>(16);
            params.put("mer_no", mer_no);
            params.put("in_source", in_source);
            params.put("order_no", order_no);
            params.put("subject_name", subject_name);
            params.put("order_amt", order_amt);
            params.put("order_ccy", order_ccy);
            params.put("order_time", order_time);
            params.put("order_content", order_content);
            params.put("notify_url", notify_url);
            params.put("return_url", return_url);
            params.put("sign_type", sign_type);
            params.put("signature", signature);
            params.put("bank_no", bank_no);
            params.put("user_id", user_id);
            if (spbill_create_ip != null) {
                params.put("spbill_create_ip", spbill_create_ip);
            }
            // Header Params
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);

            mPayAgent.getPaymentRequest(params, headparams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // Only body.param is passed on, as a string; the rest of the body is
                            // not used.
                            cb.onSuccess(jsonObj.optJSONObject("body").optString("param"));
                        } else {
                            cb.onFail(rtnCode, rtnMsg);
                        }
                    } else {
                        cb.onFail(Integer.toString(status), null);
                    }
                }
            });
        }
    }
    // 解析支付回复参数
    public void parsePaymentResponse(String result_str, String accessTicket, final DefaultRequestCallback cb) {
        // Sends the payment result string to the server and returns body.return_str as given; the
        // access ticket again travels in the header.
        if (mPayAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFail(Integer.toString(702), "ProfileAgent is null");
            }
        } else {
            // 参数
            HashMap<String, Object> params = new HashMap<String, Object>(1);
            params.put("result_str", result_str);
            // Header Params
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);

            mPayAgent.parsePaymentResponse(params, headparams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            cb.onSuccess(jsonObj.optJSONObject("body").optString("return_str"));
                        } else {
                            cb.onFail(rtnCode, rtnMsg);
                        }
                    } else {
                        cb.onFail(Integer.toString(status),null);
                    }
                }
            });
        }
    }

    /**
     * Fetches detail records for the given service ids and city, and deserializes the body with
     * Gson into PayDetailListResponse. The ids are sent under the key "serviceds" and the city
     * under "cityId".
     */
    public void getPayServiceDetailList(String serviceids, String citycode, String accessTicket, final DefaultGenericRequestCallback<PayDetailListResponse> cb) {
        // 参数
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("serviceds", serviceids);
        params.put("cityId", citycode);
        // Header Params
        ContentValues headparams = new ContentValues(1);
        headparams.put("current_access_ticket", accessTicket);

        mPayAgent.getPayServiceDetailList(params, headparams, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {
                if (status == 200 && jsonObj != null) {
                    // head is looked up once and reused for both fields; rtnCode is then compared
                    // case-sensitively.
                    JSONObject head = jsonObj.optJSONObject("head");
                    String rtnCode = head.optString("rtnCode");
                    String rtnMsg = head.optString("rtnMsg");
                    if (rtnCode.equals("000000")) {
                        PayDetailListResponse result = gson.fromJson(jsonObj.optString("body"), PayDetailListResponse.class);
                        cb.onSuccess(result);
                    } else {
                        cb.onFail(rtnCode, rtnMsg);
                    }
                } else {
                    cb.onFail(Integer.toString(status),null);
                }
            }
        });
    }

    /**
     * 不带参数的通用回调接口，返回请求结果
     * 
     */
    public interface RequestCallbackNoParams {
        /**
         * 成功获取
         * 
         */
        public void onSuccess();

        /**
         * 处理失败
         */
        public void onFail(String msg);
    }

    /**
     * Unlike DefaultRequestCallback, a failure here carries only an int status, with no server
     * message.
     */
    public interface HomeAdCallback {
        /**
         * 向服务器请求广告信息成功
         * 
         * @param result
         */
        public void onSuccess(String result);

        /**
         * 请求失败
         * 
         * @param status
         */
        public void onFailed(int status);
    }

    public interface getCaptchaCallback {
        /**
         * 向服务器请求验证码结果回调接口
         * 
         */
        public void onSuccess();

        /**
         * 请求失败
         * 
         * @param status
         */
        public void onFailed(int status);

    }

    /**
     * 验证验证码是否正确
     * 
     */
    public interface vertifyCaptchaCallback {
        /**
         * 成功
         */
        public void onSuccess(boolean result);

        /**
         * 失败
         * 
         * @param status
         */
        public void onFailed(int status);
    }

    /**
     * Delivers a list of AppModel on success; a failure carries only an int status, not the
     * rtnCode and rtnMsg pair that DefaultRequestCallback passes.
     */
    public interface GetApplistCallback {
        /**
         * 返回结果
         */
        public void onSuccess(List<AppModel> appList);

        /**
         * 失败
         * 
         * @param status
         */
        public void onFailed(int status);
    }
}
