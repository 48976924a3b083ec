package com.zalneno.dfh_sdk.plugin.webview;

import android.app.Activity;

/**
 * 社保业务 由应用实现，BridgeManager 转交
 **/
public interface IEsscSDKHandlerProxy {

    void startSocialSecurity(Activity activity, String data, CallBackFunction function);
}
