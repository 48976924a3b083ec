package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.agent.newAgen.CouponAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

public class CouponProxy extends BaseProxy {

    private static final String TAG = StringDecryptor.decrypt("");

    private static CouponProxy sInstance = null;
    private CouponAgent mCouponAgent;

    /**
     * @param context Context
     * @return CouponProxy单例
     */
    public static synchronized CouponProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CouponProxy(context);
        }

        return sInstance;
    }

    /**
     * 构造函数
     *
     * @param context Context
     */
    private CouponProxy(Context context) {
        super(context);
        this.mContext = context;

        if (mCouponAgent == null) {
            mCouponAgent = new CouponAgent();
        }

    }

    public interface CouponCallback {
        /**
         * 成功
         */
        void onSuccess(Object response);

        void onSuccess();

        void onFailed(String result, String message);


        void onFailed(int httpStatus, String message);
    }

    public void getCouponList(String userid, String type, String status, String pageNo, String pageSize, final CouponCallback cb) {
        if (mCouponAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecryptor.decrypt(""), userid);
        if (!TextUtils.isEmpty(type)) {
            params.put(StringDecryptor.decrypt(""), type);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put(StringDecryptor.decrypt(""), status);
        }
        if (!TextUtils.isEmpty(pageNo)) {
            params.put(StringDecryptor.decrypt(""), pageNo);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.put(StringDecryptor.decrypt(""), pageSize);
        }

        String token = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""), token);
        mCouponAgent.getCouponList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int httpStatus, String object) {
                if (httpStatus == 200) {
                    if (null != cb) {
                        cb.onSuccess(object);
                    }
                } else {
                    HttpStatusModel statusModel = null;
                    try {
                        statusModel = new Gson().fromJson(object, HttpStatusModel.class);
                    } catch (JsonParseException e) {
                        statusModel = null;
                    }
                    if (statusModel != null) {
                        if (null != cb) {
                            cb.onFailed(statusModel.error, statusModel.message);
                        }
                    } else if (null != cb) {
                        cb.onFailed(httpStatus, object);
                    }
                }
            }
        }, contentValues);
    }

    public void deleteCoupon(final String ecCouponRefID, final String mUserID, final CouponCallback cb) {
        if (mCouponAgent == null) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecryptor.decrypt(""), ecCouponRefID);
        params.put(StringDecryptor.decrypt(""), mUserID);

        String token = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""), token);
        mCouponAgent.deleteCoupon(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int httpStatus, String object) {
                if (httpStatus == 200) {
                    if (null != cb) {
                        cb.onSuccess(object);
                    }
                } else {
                    HttpStatusModel statusModel = null;
                    try {
                        statusModel = new Gson().fromJson(object, HttpStatusModel.class);
                    } catch (JsonParseException e) {
                        statusModel = null;
                    }
                    if (statusModel != null) {
                        if (null != cb) {
                            cb.onFailed(statusModel.error, statusModel.message);
                        }
                    } else if (null != cb) {
                        cb.onFailed(httpStatus, object);
                    }
                }
            }
        }, contentValues);
    }

    @Override
    protected void initialize() {

    }

}
