package com.zalneno.smw.http.callback;

/**
 * 请求回调
 */

public interface ICallBack {

    /**
     * 成功回调到该方法
     *
     * @param result 后台返回的json字符串
     */
    void onSuccess(String result);

    /**
     * 失败调用
     *
     * @param code 失败的status
     * @param msg  失败的msg
     */
    void onFailure(String code, String msg);

}
