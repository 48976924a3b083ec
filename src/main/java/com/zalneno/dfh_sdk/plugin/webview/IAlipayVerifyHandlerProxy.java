package com.zalneno.dfh_sdk.plugin.webview;

import android.app.Activity;

/**
 * 支付宝认证 由应用实现，BridgeManager 转交
 **/
public interface IAlipayVerifyHandlerProxy {

    void proxyHandler(Activity activity, String data, CallBackFunction function);
}
