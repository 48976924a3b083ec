/*
 * Passes a web page's verification request to the Alipay verify SDK. The JSON parameters are
 * unescaped, parsed and handed to startService with the activity. The SDK's response map is then
 * serialized back to JSON for the page's callback.
 */
package com.zalneno.smw.proxy;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.plugin.webview.IAlipayVerifyHandlerProxy;

import java.util.Map;

public class AlipayVerifyHandlerProxy implements IAlipayVerifyHandlerProxy {
    @Override
    public void proxyHandler(Activity activity, String data, final CallBackFunction function) {
        // Removes every backslash so escaped quotes become plain JSON before parsing; for example
        // {\"a\":1} becomes {"a":1}.
        data = data.replace("\\","");
        //校验activity是否存在
        if (activity != null) {
            //构建JSONObject对象用于存放待传入的参数
            JSONObject jsonObject = JSONObject.parseObject(data);
            ServiceFactory.build().startService(activity, jsonObject, new ICallback() {
                @Override
                public void onResponse(Map<String, String> stringStringMap) {
                    function.onCallBack(JSON.toJSONString(stringStringMap));
                }
            });
        }
    }

}
