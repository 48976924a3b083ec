package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.smw.serveragent.PayAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.AppModel;
import com.zalneno.dfh_sdk.manager.proxy.model.PayDetailListResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付相关请求
 */

public class PayProxy extends BaseProxy {

    private static final String TAG = StringDecryptor.decrypt("");
    private static PayProxy sInstance;
    private PayAgent mPayAgent;
    private final Gson gson = new Gson();

/* ============ 0.获取实例  ============ */

    private PayProxy(Context context) {
        super(context);
        this.mContext = context;
        if (mPayAgent == null)
            mPayAgent = new PayAgent();
    }

    public static synchronized PayProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PayProxy(context);
        }

        return sInstance;
    }

    @Override
    protected void initialize() {

    }

/* ============ 1.getPaymentTypeList ============ */

    public void getPaymentTypeList(String merNo, String inSource, String sessionToken, final DefaultRequestCallback cb) {
        if (cb == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }
        if (mPayAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            cb.onFail(Integer.toString(702), StringDecryptor.decrypt(""));
            return;
        }
//param
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put(StringDecryptor.decrypt(""), merNo);
        requestParam.put(StringDecryptor.decrypt(""), inSource);
//head
        ContentValues headerContent = new ContentValues(1);
        headerContent.put(StringDecryptor.decrypt(""), sessionToken);
        mPayAgent.getPaymentTypeList(requestParam, headerContent, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    String requestMessage = object.optString(StringDecryptor.decrypt(""));

                    if (requestCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        String s = response.optString(StringDecryptor.decrypt(""));
                        cb.onSuccess(s);
                    } else {
                        cb.onFail(requestCode, requestMessage);
                    }
                } else {
                    if (cb != null)
                        cb.onFail(Integer.toString(code), null);
                }
            }
        });
    }


    /* ============ 2.getPaymentRequest ============ */

    public void getPaymentRequest(String merNo, String inSource, String orderNo, String subjectName, String orderAmt,
                                  String orderCcy, String orderTime, String orderContent, String notifyUrl, String returnUrl,
                                  String signType, String signature, String bankNo, String userId, String spbillCreateIp,
                                  String sessionToken, final DefaultRequestCallback cb) {
        if (cb == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }
        if (mPayAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFail(Integer.toString(702), StringDecryptor.decrypt(""));
            }
            return;
        }
//param
        HashMap<String, Object> requestParam = new HashMap<>(16);
        requestParam.put(StringDecryptor.decrypt(""), merNo);
        requestParam.put(StringDecryptor.decrypt(""), inSource);
        requestParam.put(StringDecryptor.decrypt(""), orderNo);
        requestParam.put(StringDecryptor.decrypt(""), subjectName);
        requestParam.put(StringDecryptor.decrypt(""), orderAmt);
        requestParam.put(StringDecryptor.decrypt(""), orderCcy);
        requestParam.put(StringDecryptor.decrypt(""), orderTime);
        requestParam.put(StringDecryptor.decrypt(""), orderContent);
        requestParam.put(StringDecryptor.decrypt(""), notifyUrl);
        requestParam.put(StringDecryptor.decrypt(""), returnUrl);
        requestParam.put(StringDecryptor.decrypt(""), signType);
        requestParam.put(StringDecryptor.decrypt(""), signature);
        requestParam.put(StringDecryptor.decrypt(""), bankNo);
        requestParam.put(StringDecryptor.decrypt(""), userId);
        if (spbillCreateIp != null)
            requestParam.put(StringDecryptor.decrypt(""), spbillCreateIp);
//head
        ContentValues headerContent = new ContentValues(1);
        headerContent.put(StringDecryptor.decrypt(""), sessionToken);

        mPayAgent.getPaymentRequest(requestParam, headerContent, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    String requestMessage = object.optString(StringDecryptor.decrypt(""));

                    if (requestCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        cb.onSuccess(response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt("")));
                    } else {
                        cb.onFail(requestCode, requestMessage);
                    }
                } else {
                    cb.onFail(Integer.toString(code), null);
                }
            }
        });
    }


/* ============ 3.PaymentCallback ============ */

    public void parsePaymentResponse(String nwap, String ssjet, final DefaultRequestCallback cb) {
        if (mPayAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFail(Integer.toString(702), StringDecryptor.decrypt(""));
            }
            return;
        }
//param
        HashMap<String, Object> requestParam = new HashMap<>(1);
        requestParam.put(StringDecryptor.decrypt(""), nwap);
//head
        ContentValues headerContent = new ContentValues(1);
        headerContent.put(StringDecryptor.decrypt(""), ssjet);

        mPayAgent.parsePaymentResponse(requestParam, headerContent, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    String requestMessage = object.optString(StringDecryptor.decrypt(""));

                    if (requestCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        cb.onSuccess(response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt("")));
                    } else {
                        cb.onFail(requestCode, requestMessage);
                    }
                } else {
                    cb.onFail(Integer.toString(code), null);
                }
            }
        });
    }
/* ============ 4.getPayServiceDetailList ============ */

    /**
     * 获取所有交易详情
     */
    public void getPayServiceDetailList(String serviceIds, String cityCode, String sessionToken, final DefaultGenericRequestCallback<PayDetailListResponse> requestCallback) {
//接参
        HashMap<String, Object> requestParam = new HashMap<>(2);
        requestParam.put(StringDecryptor.decrypt(""), serviceIds);
        requestParam.put(StringDecryptor.decrypt(""), cityCode);
//通用头
        ContentValues headerContent = new ContentValues(1);
        headerContent.put(StringDecryptor.decrypt(""), sessionToken);
//发出请求
        mPayAgent.getPayServiceDetailList(requestParam, headerContent, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (200 == code && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String resultCode = object.optString(StringDecryptor.decrypt(""));
                    String message = object.optString(StringDecryptor.decrypt(""));
                    if (resultCode.equals(StringDecryptor.decrypt(""))) {
                        PayDetailListResponse payDetailListResponse = gson.fromJson(response.optString(StringDecryptor.decrypt("")), PayDetailListResponse.class);
                        requestCallback.onSuccess(payDetailListResponse);
                    } else {
                        requestCallback.onFail(resultCode, message);
                    }
                } else {
                    requestCallback.onFail(Integer.toString(code), null);
                }
            }
        });
    }

/* ============ 99.Interface  ============ */

    public interface GetApplistCallback {
        void onSuccess(List<AppModel> response);

        void onFailed(int errorMsg);
    }


    public interface HomeAdCallback {
        void onSuccess(String response);

        void onFailed(int errorMsg);
    }


    public interface RequestCallbackNoParams {
        void onSuccess();

        void onFail(String message);
    }

    public interface getCaptchaCallback {
        void onSuccess();

        void onFailed(int errorCode);
    }

    public interface vertifyCaptchaCallback {
        void onSuccess(boolean response);

        void onFailed(int errorCode);
    }
}
