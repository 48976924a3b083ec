package com.zalneno.dfh_sdk.plugin.webview;

/**
 * 桥 回调：把处理结果交回 H5
 **/
public interface CallBackFunction {

    void onCallBack(String data);
}
