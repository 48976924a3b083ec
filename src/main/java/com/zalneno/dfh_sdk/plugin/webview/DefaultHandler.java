package com.zalneno.dfh_sdk.plugin.webview;

/**
 * 没有注册该名称的处理器时使用：回一个空结果，H5 的回调不会一直等着
 **/
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
