package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.AuthAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.AuthCardRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyAliveRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyEnterpriseRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyIdcardRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.AuthCardResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 实名认证相关请求
 */

public class AuthProxy extends BaseProxy {

    private static final String TAG = StringDecryptor.decrypt("");
    private static AuthProxy sInstance;
    private AuthAgent mAuthAgent;

/* ============ 0.0 获取实例  ============ */

    protected AuthProxy(Context context) {
        super(context);
        this.mContext = context;
        if (mAuthAgent == null)
            mAuthAgent = new AuthAgent();
    }

    public static synchronized AuthProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthProxy(context);
        }

        return sInstance;
    }

    /* ============ 0.INITIALIZE  ============ */
    @Override
    protected void initialize() {

    }

    /* ============ 1.authCard ============ */
    public void authCard(AuthCardRequest authCardRequest, final AuthCardCallback cb) {
        if (mAuthAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
            return;
        }

        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put(StringDecryptor.decrypt(""), authCardRequest.getCardNo());
        requestParam.put(StringDecryptor.decrypt(""), authCardRequest.getName());
        ContentValues headerContent = new ContentValues(1);
        headerContent.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext, StringDecryptor.decrypt("")));
        mAuthAgent.authCard(requestParam, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                //带上请求结果是否为空判断
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    String requestMessage = object.optString(StringDecryptor.decrypt(""));

                    if (!requestCode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(requestMessage);
                        return;
                    }
                    if (cb != null) {
                        AuthCardResponse response1 = new AuthCardResponse();
                        response1.setCheckResult(StringUtil.parseBoolean(response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""))));
                        response1.setIdCard(response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt("")));
                        cb.onSuccess(response1);
                    }
                } else {
                    if (cb != null)
                        cb.onFailed(Integer.toString(code));
                }

            }
        }, headerContent);
    }


    /* ============ 2.idcard ============ */
    private static final String KFailed=StringDecryptor.decrypt("");

    public void verifyIdcard(VerifyIdcardRequest verifyIdcardRequest, final VerifyIdcardCallback cb) {
        if (mAuthAgent == null) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
            return;
        }

        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put(StringDecryptor.decrypt(""), verifyIdcardRequest.getName());
        requestParam.put(StringDecryptor.decrypt(""), verifyIdcardRequest.getIdCard());
        requestParam.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
        requestParam.put(StringDecryptor.decrypt(""), verifyIdcardRequest.getMobileNum());

        mAuthAgent.verifyIdcard(requestParam, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    if (!requestCode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(requestCode);
                        return;
                    }
                    String result = response.optString(StringDecryptor.decrypt(""));
                    if (cb != null && !TextUtils.isEmpty(result)) {
                        cb.onSuccess(result);
                    } else {
                        cb.onFailed(KFailed);
                    }

                } else {
                    if (cb != null)
                        cb.onFailed(Integer.toString(code));
                }
            }
        });
    }


    /* ============ 3.verifyEnterprise ============ */
    public void verifyEnterprise(VerifyEnterpriseRequest verifyEnterpriseRequest, final VerifyEnterpriseCallback cb) {
        if (mAuthAgent == null) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
            return;
        }

        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put(StringDecryptor.decrypt(""), verifyEnterpriseRequest.getCorName());
        requestParam.put(StringDecryptor.decrypt(""), verifyEnterpriseRequest.getCorCode());
        requestParam.put(StringDecryptor.decrypt(""), verifyEnterpriseRequest.getPerName());
        requestParam.put(StringDecryptor.decrypt(""), verifyEnterpriseRequest.getPerIdCard());
        requestParam.put(StringDecryptor.decrypt(""), verifyEnterpriseRequest.getPerMobileNum());

        mAuthAgent.verifyEnterprise(requestParam, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    if (!requestCode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(requestCode);
                        return;
                    }
                    String result = response.optString(StringDecryptor.decrypt(""));
                    if (cb != null && !TextUtils.isEmpty(result)) {
                        cb.onSuccess(result);
                    } else {
                        cb.onFailed(KFailed);
                    }

                } else {
                    if (cb != null)
                        cb.onFailed(Integer.toString(code));
                }
            }
        });
    }

    /* ============ 4.FaceCheckImg ============ */
    public void verifyAlive(VerifyAliveRequest verifyAliveRequest, final verifyAliveCallback cb) {
        if (mAuthAgent == null) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
            return;
        }

        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put(StringDecryptor.decrypt(""), verifyAliveRequest.getPhoto());
        requestParam.put(StringDecryptor.decrypt(""), verifyAliveRequest.getName());
        requestParam.put(StringDecryptor.decrypt(""), verifyAliveRequest.getIdCode());
        requestParam.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());

        mAuthAgent.verifyAlive(requestParam, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, JSONObject response) {
                if (code == 200 && response != null) {
                    JSONObject object = response.optJSONObject(StringDecryptor.decrypt(""));
                    String requestCode = object.optString(StringDecryptor.decrypt(""));
                    if (!requestCode.equals(StringDecryptor.decrypt(""))) {
                        cb.onFailed(requestCode);
                        return;
                    }
                    String result = response.optString(StringDecryptor.decrypt(""));
                    if (cb != null && !TextUtils.isEmpty(result)) {
                        cb.onSuccess(result);
                    } else {
                        cb.onFailed(KFailed);
                    }

                } else {
                    if (cb != null)
                        cb.onFailed(Integer.toString(code));
                }
            }
        });
    }

    /* ============ 3.CallBack Interface ============ */

    public interface AuthCardCallback {
        void onSuccess(AuthCardResponse result);

        void onFailed(String errorMsg);
    }

    public interface VerifyIdcardCallback {
        void onSuccess(String result);

        void onFailed(String errorMsg);
    }

    public interface VerifyEnterpriseCallback {
        void onSuccess(String result);

        void onFailed(String errorMsg);
    }

    public interface verifyAliveCallback {
        void onSuccess(String result);

        void onFailed(String errorMsg);
    }
}
