package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.agent.newAgen.ThirdAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.google.gson.Gson;

import java.util.HashMap;

public class ThirdProxy extends BaseProxy {
    private static final String TAG = StringDecryptor.decrypt("");
    private static ThirdProxy sInstance;
    private ThirdAgent mThirdAgent;

    public static synchronized ThirdProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ThirdProxy(context);
        }
        return sInstance;
    }

    private ThirdProxy(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        if (mThirdAgent == null) {
            mThirdAgent = new ThirdAgent();
        }
    }

    @Override
    protected void initialize() {

    }

    public interface ThirdCallback {
        void onSuccess(String responseBody);

        void onFailed(int code);

        void onFailed(String errorCode, String errorMsg);
    }

    public void getSign(String access_token, String action, String data, final ThirdCallback cb) {
        if (mThirdAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), action);
        params.put(StringDecryptor.decrypt(""), data);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ContentValues contentValues = null;
        if (access_token != null && !access_token.isEmpty()) {
            contentValues = new ContentValues(1);
            contentValues.put(StringDecryptor.decrypt(""), access_token);
        }
        mThirdAgent.getSign(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200 && responseBody != null) {
                    if (cb != null) {
                        cb.onSuccess(responseBody);
                    }
                } else {
                    cb.onFailed(999999);
                }
            }

        },contentValues);
    }

    public void getServiceSetInfo(String access_token, String phoneNumber, final ThirdCallback cb) {
        if (mThirdAgent == null) return;
        HashMap<String, Object> params = new HashMap<>(4);
        params.put(StringDecryptor.decrypt(""), phoneNumber);
        ContentValues contentValues = null;
        if (access_token != null && !access_token.isEmpty()) {
            contentValues = new ContentValues(1);
            contentValues.put(StringDecryptor.decrypt(""), access_token);
        }
        mThirdAgent.getServiceSetInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200 && responseBody != null) {
                    if (cb != null) {
                        cb.onSuccess(responseBody);
                    }
                } else {
                    cb.onFailed(999999);

                }
            }

        }, contentValues);
    }


    public void deleteOrderList(String orderList, String access_token, final ThirdCallback cb) {
        if (mThirdAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), orderList);
        params.put(StringDecryptor.decrypt(""), access_token);
        String phoneNumber = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""), phoneNumber);
        mThirdAgent.deleteOrder(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200) {
                    if (cb != null) {
                        cb.onSuccess(responseBody);
                    }
                } else {
                    HttpStatusModel httpStatusModel = null;
                    try {
                        httpStatusModel = new Gson().fromJson(responseBody, HttpStatusModel.class);
                    } catch (RuntimeException e) {
                        httpStatusModel = null;
                    }
                    if (httpStatusModel != null && cb != null) {
                        cb.onFailed(httpStatusModel.error, httpStatusModel.message);
                    } else if (cb != null) {
                        cb.onFailed(code);
                    }
                }
            }
        }, contentValues);
    }

    /**
     * 获取订单信息
     */
    public void getOrderList(String access_token, String phoneNumber,int orderStatus, final ThirdCallback cb) {
        if (mThirdAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), access_token);
        params.put(StringDecryptor.decrypt(""), phoneNumber);
        if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
            params.put(StringDecryptor.decrypt(""), String.valueOf(orderStatus - 1));
        }

        String mPhoneNumber = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""), mPhoneNumber);

        mThirdAgent.getOrderList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200) {
                    if (cb != null){
                        cb.onSuccess(responseBody);
                    }
                } else {
                    HttpStatusModel httpStatusModel = null;
                    try {
                        httpStatusModel = new Gson().fromJson(responseBody, HttpStatusModel.class);
                    } catch (RuntimeException e) {
                        httpStatusModel = null;
                    }
                    if (httpStatusModel != null && cb != null) {
                        cb.onFailed(httpStatusModel.error, httpStatusModel.message);
                    } else if (cb != null) {
                        cb.onFailed(code);
                    }
                }
            }
        }, contentValues);
    }
}
