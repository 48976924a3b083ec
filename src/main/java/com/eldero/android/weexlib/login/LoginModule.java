/*
 * Handles login state for Weex JS: it opens the Weex login page, logs out, returns the stored user
 * info and fetches a ticket. Each JS method rereads the userinfo string from the user_info
 * preferences on every call, and an empty value there means logged out. loginApp keeps its
 * callback in mCallback. A later successful result with request code 1122 answers that same
 * callback through getTicket. Ticket requests go through ElderoJSSDKUtil and answer
 * asynchronously.
 */
package com.eldero.android.weexlib.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoCallback;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

public class LoginModule extends WXModule {

    /**
     * Callback of the latest loginApp call; each call overwrites it, so only the last caller is
     * answered when the login page returns.
     */
    private JSCallback mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1122 is the request code matched here; other results leave mCallback unanswered.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            // Storage is reread rather than taken from the result Intent, so the answer reflects
            // whatever the login page saved.
            String userinfo = SPUtils.init("user_info").getString("userinfo", "");
            if (TextUtils.isEmpty(userinfo)) {
                error("未登录", mCallback);
            } else {
                getTicket(mCallback);
            }
        }
    }

    /**
     * 开始登录
     *
     * @param callback
     */
    @JSMethod
    public void loginApp(JSCallback callback) {
        mCallback = callback;
        // Precondition: the instance context is an Activity; the cast throws ClassCastException
        // otherwise.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            // No answer is sent here; it comes later through onActivityResult once the login page
            // returns.
            WXPageActivity.intentActivity(activity, Constant.LOGIN_WEEX_URL, "用户登录");
        } else {
            success("已登录", callback);
        }
    }

    /**
     * 登出
     *
     * @param callback
     */
    @JSMethod
    public void logoutApp(JSCallback callback) {
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            error("未登录", callback);
        } else {
            ElderoJSSDKUtil.LoginOut();
            success("注销成功", callback);
        }
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    @JSMethod
    public void getUserInfo(JSCallback callback) {
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            error("未登录", callback);
        } else {
            success(userinfo, "已登录", callback);
        }
    }

    /**
     * 获取票据
     *
     * @param callback
     */
    @JSMethod
    public void getTicket(JSCallback callback) {
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            error("未登录", callback);
        } else {
            // A missing type defaults to 1, so users stored without a type take the ticket request
            // path; any other type gets the stored info back unchanged.
            int userType = SPUtils.init("user_info").getInt("type", 1);
            if (userType == 1) {
                try {
                    // Exceptions while building the request, such as userinfo that is not a JSON
                    // object, are only printed and leave the callback unanswered.
                    requestTicket(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                success(userinfo, "已登录", callback);
            }
        }
    }

    /**
     * 请求票据
     *
     * @param callback
     */
    private void requestTicket(final JSCallback callback) throws Exception {
        String jis = SPUtils.init("user_info").getString("userinfo", "");
        if (jis == null || "".equals(jis)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(jis);
        // The app mark is added as proxyapp to the stored user JSON before it is sent to
        // generateTicket.
        jsonObject.put("proxyapp", Constant.APPMARK);
        ElderoJSSDKUtil.postJisInterface("generateTicket", jsonObject.toString(), true)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String successResult) {
                        com.alibaba.fastjson.JSONObject res = JSON.parseObject(successResult);
                        // The whole parsed response is passed to JS as the success data; its
                        // contents are not checked here.
                        LoginModule.this.success(res, "请求票据接口成功！", callback);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A failure shows a toast and answers the JS callback with an error.
                        ToastUtils.showShort("请求票据接口失败");
                        LoginModule.this.error("请求票据接口失败", callback);
                    }
                });
    }


    /**
     * 提示消息
     *
     * @param success
     * @param msg
     * @param callback
     */
    private void success(Object success, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.success(success, msg));
        }
    }

    /**
     * 提示消息
     *
     * @param msg
     * @param callback
     */
    private void success(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.success(msg));
        }
    }

    /**
     * 提示消息
     *
     * @param msg
     * @param callback
     */
    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.error(msg));
        }
    }
}
