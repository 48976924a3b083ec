/*
 * Exposes page navigation to Weex JS: closing the current page, opening a Weex or web page from a
 * URL, popping tracked pages through RouterTracker and setting the activity title. Each method
 * reports through an optional callback, with an empty success value or an error message. push,
 * pop, popAll and setNavBarTitle parse their JSON string with new JSONObject. When that input is
 * malformed, the JSONException leaves the method and the callback gets no answer.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;
import android.text.TextUtils;

import com.eldero.android.utils.ElderoCallback;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.intent.WebviewActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class WXNavigatorModule extends WXModule {

    private static final String URL = "url";
    private static final String TITLE = "title";

    /**
     *  js调用关闭当前页面
     * @param jsonObject json对象
     * @param callback jsonCallback
     */
    @JSMethod
    public void close(String jsonObject, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            // close ignores its JSON parameter and always acts on the activity hosting this
            // instance.
            activity.finish();
            if (callback != null) {
                callback.invoke(ElderoCallback.success(""));
            }
        } else if (callback != null) {

            callback.invoke(ElderoCallback.error("Close page failed."));
        }
    }

    /**
     * js调用打开新的页面
     * @param jsonObject json对象
     * @param callback jsonCallback
     */
    @JSMethod
    public void push(String jsonObject, JSCallback callback) throws JSONException {
        JSONObject jsonParam = new JSONObject(jsonObject);
        String url = jsonParam.optString(URL);
        String title = jsonParam.optString(TITLE);
        if (!TextUtils.isEmpty(url)) {
            // URLs that look like Weex bundles open in WXPageActivity and anything else opens in
            // WebviewActivity. E.g. index.js, index.js?a=1 and app.bundle.wx go to Weex, while
            // page.html goes to the web view.
            if (!url.endsWith(".js") && !url.contains(".js?") && !url.contains(".bundle.wx")) {
                // Only this branch casts the context to Activity, so a non-Activity context throws
                // here.
                WebviewActivity.intentActivity((Activity) mWXSDKInstance.getContext(), url, title, "","");
            } else {
                WXPageActivity.intentActivity(mWXSDKInstance.getContext(), url, title);
            }
            // Success is sent right after the start call, without waiting for the page.
            if (callback != null) {
                callback.invoke(ElderoCallback.success(""));
            }
        } else if (callback != null) {
            callback.invoke(ElderoCallback.error("Open page failed."));
        }
    }

    /**
     * js调用关闭新的页面
     * @param jsonObject json对象
     * @param callback jsonCallback
     */
    @JSMethod
    public void pop(String jsonObject, JSCallback callback) throws JSONException {
        JSONObject jsonParam = new JSONObject(jsonObject);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            String url = jsonParam.optString(URL);
            // With a url, frames are finished until one whose name contains it is on top; without
            // one, only the top frame is finished.
            if (!TextUtils.isEmpty(url)) {
                RouterTracker.getInstance().pop(url);
            } else {
                RouterTracker.getInstance().pop();
            }
            if (callback != null) {
                callback.invoke(ElderoCallback.success(""));
            }
        } else if (callback != null) {
            callback.invoke(ElderoCallback.error("Close page failed."));
        }
    }

    @JSMethod
    public void popAll(String jsonObject, JSCallback callback) throws JSONException {
        // parsed only to reject malformed parameters
        new JSONObject(jsonObject);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            // Finishes only the top frame when it is the login page, otherwise every tracked
            // frame.
            RouterTracker.getInstance().popAll();
            if (callback != null) {
                callback.invoke(ElderoCallback.success(""));
            }
        } else if (callback != null) {
            callback.invoke(ElderoCallback.error("Close page failed."));
        }
    }

    @JSMethod
    public void setNavBarTitle(String jsonObject, JSCallback callback) throws JSONException {
        JSONObject jsonParam = new JSONObject(jsonObject);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            // getString throws JSONException when title is absent, so the callback gets no answer.
            activity.setTitle(jsonParam.getString("title"));
            if (callback != null) {
                callback.invoke(ElderoCallback.success(""));
            }
        } else if (callback != null) {
            callback.invoke(ElderoCallback.error("set title failed."));
        }
    }
}
