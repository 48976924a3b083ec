/*
 * Base for the proxies that wrap server agents: it holds a Context and declares the callback
 * interfaces through which subclasses report results. Subclasses must implement initialize, and
 * callOnError and callOnInitialized pass events to a ProxyCallback only when one was given.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

/**
 * 
 * 所有代理的基类，提供一些通用接口
 * 
 */
public abstract class BaseProxy {

    public static final String INTENT_INVALID_TOKEN = "com.zalneno.cityapi.intent.action.INVALID_TOKEN";
    private static final String TAG = "BaseProxy";
    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * Keeps the application context rather than the one passed in; a null context leaves mContext
     * null.
     */
    protected BaseProxy(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 初始化方法
     */
    protected abstract void initialize();

    /**
     * Null-safe dispatch: with no callback, the status is dropped silently.
     */
    protected void callOnError(ProxyCallback callback, int status) {
        if (callback != null) {
            callback.onError(status);
        }
    }

    protected void callOnInitialized(ProxyCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }

    /**
     * 通用回调接口，返回请求结果
     * 
     */
    public interface DefaultRequestCallback {
        /**
         * 成功获取
         * 
         * @param result
         */
        public void onSuccess(String result);

        /**
         * 处理失败
         * 
         * @param rtnCode
         * @param rtnMsg
         */
        public void onFail(String rtnCode, String rtnMsg);

    }

    /**
     * Typed form of DefaultRequestCallback whose success value is already parsed, as PayProxy uses
     * for PayDetailListResponse.
     */
    public interface DefaultGenericRequestCallback<T> {
        /**
         * 成功获取
         * 
         * @param result
         */
        public void onSuccess(T result);

        /**
         * 处理失败
         * 
         * @param rtnCode
         * @param rtnMsg
         */
        public void onFail(String rtnCode, String rtnMsg);

    }

    /**
     * 代理初始化回调
     * 
     */
    public interface ProxyCallback {
        /**
         * 调用回调
         */
        public void onInitialized();

        /**
         * 出错回调
         * 
         * @param status
         *            错误码
         */
        public void onError(int status);

    }
}
