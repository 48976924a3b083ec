/*
 * Opens the QR capture screen for a page and returns the scan through a static callback.
 * openQrScope stores the page's callback before starting the screen, and onResult later passes the
 * scan to it. onResult therefore has to follow openQrScope.
 */
package com.zalneno.smw.proxy;

import android.app.Activity;
import android.content.Intent;

import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.plugin.webview.IQRCodeBridgeHandlerProxy;
import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;

public class QRCodeBridgeHandlerProxy implements IQRCodeBridgeHandlerProxy {

    /**
     * Static and shared by all instances, so each new scan request replaces the previously stored
     * callback.
     */
    public static CallBackFunction callBack;

    @Override
    public void openQrScope(Activity activity, String data, CallBackFunction function) {
        if (activity != null) {
            //为了方便将此js请求的CallBackFunction传到WebView的onActivityResult中进行返回，使用了一个静态变量callBack接收
            Intent intent = new Intent(activity, CaptureActivity.class);
            callBack = function;
            // Request code 2000 marks this scan when the result reaches the activity.
            activity.startActivityForResult(intent, 2000);
        }
    }

    @Override
    public void onResult(String data){
        if (callBack != null){
            callBack.onCallBack(data);
        }
    }

}
