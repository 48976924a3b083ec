package com.zalneno.dfh_sdk.plugin.webview;

import android.app.Activity;

/**
 * 扫一扫 由应用实现：openQrScope 打开扫码页，WebViewActivity 收到结果后调用 onResult
 **/
public interface IQRCodeBridgeHandlerProxy {

    void openQrScope(Activity activity, String data, CallBackFunction function);

    void onResult(String data);
}
