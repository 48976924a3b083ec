/*
 * Adapts the string-based ICallBack to typed results: a response string is parsed with Gson into a
 * sign model and handed to the abstract onSuccess. Parse errors, a null result and reported
 * failures all end in onFailed instead.
 */
package com.zalneno.smw.http.callback;

import com.zalneno.smw.http.model.EsscSDKSignModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class EsscSDKHttpCallBack implements ICallBack {

    public abstract void onSuccess(EsscSDKSignModel sdkModel);

    public abstract void onFailed(String error_code, String message);

    @Override
    public void onSuccess(String str) {
        Gson gson = new Gson();
        EsscSDKSignModel sdkModel;
        try {
            // Gson returns null rather than throwing for null or empty input, which is why the
            // null check below is still needed.
            sdkModel = gson.fromJson(str, EsscSDKSignModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Both local failure paths share the same code and differ only in message, so callers
            // must read the message to tell them apart.
            onFailed("999999", "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
            return;
        }
        if (sdkModel == null) {
            onFailed("999999", "\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
        } else {
            onSuccess(sdkModel);
        }
    }

    private Type analysisClassInfo(Object object) {
        Type getType = object.getClass().getGenericSuperclass();
        // Throws ClassCastException when the runtime class's superclass is not a parameterized
        // type.
        Type[] params = ((ParameterizedType) getType).getActualTypeArguments();
        return params[0];
    }

    @Override
    public void onFailure(String code, String message) {
        onFailed(code, message);
    }
}
