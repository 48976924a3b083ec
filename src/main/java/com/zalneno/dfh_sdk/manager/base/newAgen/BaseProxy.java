package com.zalneno.dfh_sdk.manager.base.newAgen;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;

public abstract class BaseProxy {
    public static final String INTENT_INVALID_TOKEN = StringDecryptor.decrypt("");

    private static final String TAG = StringDecryptor.decrypt("");

    protected Context mContext;

    protected BaseProxy(Context context) {
        if (context != null) {
            try {
                mContext = context.getApplicationContext();
            } catch (Exception e) {
            }
        }
    }

    protected abstract void initialize();

    protected void callOnInitialized(ProxyCallback proxyCallback) {
        if (proxyCallback != null) {
            proxyCallback.onInitialized();
        }
    }

    protected void callOnError(ProxyCallback proxyCallback, int errCode) {
        if (proxyCallback != null) {
            proxyCallback.onError(errCode);
        }
    }

    public interface ProxyCallback {
        public void onInitialized();

        public void onError(int errCode);
    }

    public interface DefaultGenericRequestCallback<T>{
        void onSuccess(T result);

        void onFail(String errCode, String message);

    }

    public interface DefaultRequestCallback {
        void onSuccess(String response);

        void onFail(String errCode, String message);
    }

}
