package com.zalneno.dfh_sdk.plugin.webview;

/**
 * 桥 处理器：H5 按名称调用的原生处理
 **/
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
