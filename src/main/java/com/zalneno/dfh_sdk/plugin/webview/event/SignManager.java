package com.zalneno.dfh_sdk.plugin.webview.event;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.ThirdProxy;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignManager extends BaseActivity{
    CallBackFunction callBackFunction;
    BridgeWebView webView;
    private String jsonData;

    public SignManager(CallBackFunction callBackFunction, BridgeWebView webView, String jsonData){
        this.callBackFunction=callBackFunction;
        this.webView=webView;
        this.jsonData=jsonData;
    }

    public void getSign(){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            final String action = jsonObject.optString(StringDecryptor.decrypt(""));
            final String data = jsonObject.optString(StringDecryptor.decrypt(""));
            if( action != null && data != null){
                String cityCode = SpUtils.getStringToSp(webView.getContext(), StringDecryptor.decrypt(""));
                ThirdProxy.getInstance(webView.getContext()).getSign(cityCode,action,data, new ThirdProxy.ThirdCallback() {
                    @Override
                    public void onSuccess(String json) {
                        callBackFunction.onCallBack(json);
                    }

                    @Override
                    public void onFailed(int error) {

                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
