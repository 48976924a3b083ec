// Stand-in for the Alipay identity-verify SDK (com.alipay.mobile.android.verify.sdk). It has no
// link into Alipay, so every request is answered resultStatus "4000" (system error).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public void startService(Activity activity, JSONObject request, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "4000");
        callback.onResponse(response);
    }
}
