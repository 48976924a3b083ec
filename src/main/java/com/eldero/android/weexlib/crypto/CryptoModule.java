/*
 * Exposes encryption and decryption to Weex JavaScript: each call parses a JSON payload for its
 * key and data fields, hands them to CryptoUtils, and reports the result or a fixed failure
 * message through the optional JS callback.
 */
package com.eldero.android.weexlib.crypto;

import com.eldero.android.utils.CryptoUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

public class CryptoModule extends WXModule {

    @JSMethod
    public void encrypt(String payload, JSCallback callback){
        try {
            JSONObject jsonObject = new JSONObject(payload);
            // optString yields an empty string when a field is missing, so a payload without key
            // or data still reaches CryptoUtils rather than failing here.
            String key = jsonObject.optString("key");
            String data = jsonObject.optString("data");
            success(CryptoUtils.encrypt(key,data),callback);
        } catch (Exception e) {
            error("加密失败",callback);
            e.printStackTrace();
        }

    }

    @JSMethod
    public void decrypt(String payload,JSCallback callback){
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String key = jsonObject.optString("key");
            String data = jsonObject.optString("data");
            success(CryptoUtils.decrypt(key,data),callback);
        } catch (Exception e) {
            error("解密失败",callback);
            e.printStackTrace();
        }
    }

    /**
     * The success message is always empty; with a null callback the result is simply dropped.
     */
    private void success(Object data, JSCallback callback){
        if(callback!=null){
            callback.invoke(ElderoCallback.success(data,""));
        }
    }

    private void error(String msg, JSCallback callback){
        if(callback!=null){
            callback.invoke(ElderoCallback.error(msg));
        }
    }
}
