/*
 * Exposes a JavaScript-callable `request` method that turns a JSON argument string into an HTTP
 * call and reports the outcome through the JS callback. `request` parses the arguments into the
 * url, data, header and type fields, and `postRequest` then reads those fields, so it must run
 * after them. The data and header JSON objects are flattened into string maps. A GET or POST is
 * sent through RequestService on the RxSchedulers schedulers. Results are wrapped by
 * ElderoCallback as success or error.
 */
package com.eldero.android.weexlib.request;

import com.alibaba.fastjson.JSON;
import com.eldero.android.api.RequestService;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.observer.CallbackObserver;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestModule extends WXModule {
    private String url;
    private String data;
    private String header;
    private String type;

    @JSMethod
    public void request(String args, final JSCallback callback) {
        try {
            // `getString` throws when url, data or header is missing, so all three keys are
            // required and a missing one is reported as an error. `optString` gives "" for a
            // missing type, which later selects POST.
            JSONObject jsonObject = new JSONObject(args);
            url = jsonObject.getString("url").trim();
            data = jsonObject.getString("data").trim();
            header = jsonObject.getString("header").trim();
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            error(e.getMessage(), callback);
            return;
        }
        postRequest(callback);
    }

    /**
     * Sends a GET or POST request with the parsed headers and parameters.
     */
    private void postRequest(final JSCallback callback) {
        Map<String, String> headerMap = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();
        try {
            // A null or empty string keeps the empty map. If either string is not valid JSON, the
            // catch only prints it and the request still goes out with whatever maps were built,
            // e.g. parsed data but an empty header map.
            if (data != null && !"".equals(data)) dataMap = jsonObject2Map(new JSONObject(data));
            if (header != null && !"".equals(header)) headerMap = jsonObject2Map(new JSONObject(header));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ("get".equals(type)
                ? HttpUtils.custom().create(RequestService.class).getRequest(headerMap, url, dataMap)
                : HttpUtils.custom().create(RequestService.class).postRequest(headerMap, url, dataMap))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CallbackObserver<>(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(String o) {
                        if (o == null) {
                            error("获取数据失败", callback);
                        } else {
                            try {
                                // Text that fastjson cannot parse as an object throws here, and
                                // the raw string is returned instead, still as a success.
                                com.alibaba.fastjson.JSONObject restData = JSON.parseObject(o);
                                success(restData, "获取数据成功", callback);
                            } catch (com.alibaba.fastjson.JSONException e) {
                                success(o, "获取数据成功", callback);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        error(msg, callback);
                    }
                }));

    }

    private Map<String, String> jsonObject2Map(JSONObject joData) {
        Map<String, String> result = new HashMap<>();
        Iterator<String> sIt = joData.keys();
        while (sIt.hasNext()) {
            try {
                String sKey = sIt.next();
                // `String.valueOf` turns every value into text, e.g. {"page":2} becomes "page" →
                // "2", and nested objects become their JSON text.
                String sValue = String.valueOf(joData.get(sKey));
                result.put(sKey, sValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    private void error(String msg, JSCallback callback) {
        // With a null callback the result is dropped silently.
        if (callback != null) {
            callback.invoke(ElderoCallback.error(msg));
        }
    }

    private void success(Object object, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.success(object, msg));
        }
    }
}
