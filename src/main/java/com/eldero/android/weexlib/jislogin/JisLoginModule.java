package com.eldero.android.weexlib.jislogin;

import com.eldero.android.utils.ElderoCallback;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the app-side reaction to login, update and logout; the JS-facing methods first
 * pass the data to ElderoJSSDKUtil, then call the abstract hook.
 */
public abstract class JisLoginModule extends WXModule {

    /**
     * JIS用户中心登录
     *
     * @param jsonuserinfo
     * @param callback
     */
    @JSMethod
    public void loginWithInfo(String jsonuserinfo, JSCallback callback) {
        try {
            JSONObject json = new JSONObject(jsonuserinfo);
            // The JSON must carry an integer "usertype"; if parsing fails or it is missing, the
            // exception is only logged and the hook below still runs.
            ElderoJSSDKUtil.TransmittingUserInfo(jsonuserinfo, json.getInt("usertype"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when the user info could not be transmitted, so the hook must tolerate
        // unparsed input. The JS callback is never invoked.
        loginWithInfo(jsonuserinfo);
    }

    /**
     * 用户信息更新通知,就是用户在第三方app中更新了用户信息，开发者通过这个接口可以及时的将用户的信息更新
     * @param jsonuserinfo
     * @param callback
     */
    @JSMethod
    public void updateWithInfo(String jsonuserinfo,JSCallback callback){
        try {
            JSONObject json = new JSONObject(jsonuserinfo);
            ElderoJSSDKUtil.TransmittingUserInfo(jsonuserinfo, json.getInt("usertype"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same rule as login: the hook runs even after a parse failure, and the callback is not
        // answered.
        updateWithInfo(jsonuserinfo);
    }

    /**
     * jis用户中心注销
     */
    @JSMethod
    public void logout(JSCallback callback){
        // The SDK logout happens before the subclass hook, so the hook sees an already cleared
        // session.
        ElderoJSSDKUtil.LoginOut();
        logout();
    }

    public abstract void loginWithInfo(String jsonuserinfo);

    public abstract void updateWithInfo(String jsonuserinfo);

    public abstract void logout();

    /**
     * 支付宝登录
     */
    @JSMethod
    public void alipayLogin(JSCallback callback) {

    }

    /**
     * 提示消息
     *
     * @param code
     * @param msg
     * @param data
     * @param callback
     */
    private void success(int code, String msg, Object data, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.success(data, String.format("业务成功，结果码: %s,结果信息: %s", code, msg)));
        }
    }

    /**
     * 提示消息
     *
     * @param code
     * @param msg
     * @param callback
     */
    private void error(int code, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.error(String.format("业务失败，结果码: %s,结果信息: %s", code, msg)));
        }
    }
}
