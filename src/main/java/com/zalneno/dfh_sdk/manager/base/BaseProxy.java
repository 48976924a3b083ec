package com.zalneno.dfh_sdk.manager.base;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;

public abstract class BaseProxy {
    private static final String TAG = StringDecryptor.decrypt("");

    public static final String INTENT_INVALID_TOKEN = StringDecryptor.decrypt("");

    protected Context mContext;

    protected BaseProxy(Context mContext) {
        if (mContext != null) {
            this.mContext = mContext.getApplicationContext();
        }
    }

    protected void callOnInitialized(ProxyCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }

    protected void callOnError(ProxyCallback callback, int error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    protected abstract void initialize();

    public interface ProxyCallback {
        void onInitialized();

        void onError(int error);
    }

    public interface DefaultRequestCallback {
        public void onSuccess(String result);

        public void onFail(String errCode, String errMsg);
    }

    public interface DefaultGenericRequestCallback<T extends Object> {
        public void onSuccess(T result);

        public void onFail(String errCode, String errMsg);
    }

}
