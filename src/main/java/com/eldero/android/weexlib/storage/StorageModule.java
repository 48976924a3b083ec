package com.eldero.android.weexlib.storage;

import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储服务：页面的键值存储（与 ElderoWeex.refreshToken / logout 读的 "userInfo" 同一个存储）
 */
public class StorageModule extends WXModule {

    /**
     * {"key":"...","value":"..."}
     */
    @JSMethod
    public void setItem(String params, JSCallback callback) {
        try {
            JSONObject json = new JSONObject(params);
            storage().setItem(json.getString("key"), json.getString("value"), map -> answer(map, "保存成功", "保存失败", callback));
        } catch (JSONException e) {
            error("参数有误", callback);
        }
    }

    @JSMethod
    public void getItem(String key, JSCallback callback) {
        storage().getItem(key, map -> answer(map, "读取成功", "未找到", callback));
    }

    @JSMethod
    public void removeItem(String key, JSCallback callback) {
        storage().removeItem(key, map -> answer(map, "删除成功", "未找到", callback));
    }

    private IWXStorageAdapter storage() {
        return WXSDKEngine.getIWXStorageAdapter();
    }

    private void answer(java.util.Map<String, Object> map, String ok, String fail, JSCallback callback) {
        if (callback == null) {
            return;
        }
        if ("success".equals(map.get("result"))) {
            callback.invoke(ElderoCallback.success(map.get("data"), ok));
        } else {
            callback.invoke(ElderoCallback.error(fail));
        }
    }

    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.error(msg));
        }
    }
}
