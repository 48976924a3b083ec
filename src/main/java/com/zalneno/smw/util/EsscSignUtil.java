/*
 * Posts a signing request as JSON to the sign URL that Biap supplies, and reports the outcome
 * through a BaseAgent string callback. The short sign overload passes null for every optional
 * field and delegates to the full one. The full one builds the parameter map, serializes it with
 * fastjson and enqueues the call, so sign returns before any result arrives. A network failure
 * reaches the callback with code 999 and the exception message. A successful status gives code 0
 * and the result entry of the JSON reply.
 */
package com.zalneno.smw.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EsscSignUtil {

    private static final String TAG = "EsscSDKProxy";
    private static final String AK = "YOUR_ACCESS_KEY";
    private static final String CHANNEL_NO = "YOUR_CHANNEL_NO";

    private static final String SK = "YOUR_SECRET_KEY";
    private static final String DK = "YOUR_DK";
    
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Only the identity fields aac002 and aac003 come from the caller; every other parameter is
     * sent as null.
     */
    public static void sign(String aac002, String aac003, final BaseAgent.AgentStringCallback callback){
        sign(aac002, aac003, null, null, null, null, null, null, callback);
    }

    public static void sign(String aac002, String aac003, String aab301,
                            String signNo, String aac067, String historyFlag, String openId, String isIndep,
                            final BaseAgent.AgentStringCallback cb) {
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", AK);
        map.put("channelNo", CHANNEL_NO);
        // aab301 and openId are added only when non-empty, whereas signNo, aac067, historyFlag and
        // isIndep are put into the map even when null.
        if (!TextUtils.isEmpty(aab301)) {
            map.put("aab301", aab301);
        }
        map.put("aac002", aac002);
        map.put("aac003", aac003);
        map.put("signNo", signNo);
        map.put("aac067", aac067);
        map.put("historyFlag", historyFlag);
        if (!TextUtils.isEmpty(openId)) {
            map.put("openId", openId);
        }
        map.put("isIndep", isIndep);
        RequestBody body = RequestBody.create(JSON, JSONObject.toJSONString(map));

        Request request = new Request.Builder()
                .url(Biap.getInstance().getSign())
                .post(body)
                .build();
        // enqueue is asynchronous, so cb may be called after sign has returned, and only once per
        // outcome.
        OkHttpUtils.getInstance().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(cb != null)
                    cb.onObjectReceived(999, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if(cb != null) {
                        // The reply must be a JSON object whose result entry is a string or
                        // absent; an absent entry yields null with code 0.
                        Map<String, Object> retMap = JSONObject.parseObject(response.body().string(), Map.class);
                        cb.onObjectReceived(0, (String) retMap.get("result"));
                    }
                }
            }
        });

    }

}
