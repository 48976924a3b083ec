package com.eldero.android.weexlib.notification;

import android.app.AlertDialog;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知服务：提示文字、提示框
 */
public class NotificationModule extends WXModule {

    /**
     * {"message":"..."}
     */
    @JSMethod
    public void toast(String params) {
        try {
            ToastUtils.showShort(new JSONObject(params).getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * {"title":"...","message":"...","okTitle":"..."}; the callback fires when the box is confirmed
     */
    @JSMethod
    public void alert(String params, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            if (callback != null) {
                callback.invoke(ElderoCallback.error("参数有误"));
            }
            return;
        }
        new AlertDialog.Builder(mWXSDKInstance.getContext())
                .setTitle(json.optString("title"))
                .setMessage(json.optString("message"))
                .setCancelable(false)
                .setPositiveButton(json.optString("okTitle", "确定"), (dialog, which) -> {
                    if (callback != null) {
                        callback.invoke(ElderoCallback.success("确定"));
                    }
                })
                .show();
    }
}
