/*
 * Helpers that build Intents and start activities, either plainly or for a result, from a Context,
 * Activity or support Fragment. Structured data travels as Gson JSON under the shared KEY extra,
 * and getIntentData reads it back into a given class. Plain strings and Parcelable lists go under
 * caller-chosen extra names instead. Web content opens in WebViewActivity, either from a bare url
 * or from a service group entry. A sender and its receiver must agree on the same extra name and
 * payload class.
 */
package com.zalneno.smw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 文件名：JumpUtil
 * 类的功能：跳转相关工具类
 */
public class JumpUtil {

    public static final String FROM_USER_CENTER = "fromUserCenter";
    /**
     * Extra name for Gson-serialized payloads, written by the Object overloads and read by
     * getIntentData.
     */
    public static final String KEY = "JumpKey";
    /**
     * Request codes 0x103 (259) and 0x104 (260), for callers to pass to the ForResult helpers and
     * match in onActivityResult.
     */
    public static final int RQ_CODE_COMMENT = 0x103;
    public static final int RQ_CODE_REFRESH_DATA = 0x104;

    /**
     * 1、加载插件
     * @param activity
     * @param url
     */
    public static void toPluginActivity(Context activity, String url) {
        // A null context is ignored and no activity is started.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Uses the literal extra name "url", unlike the WebViewConstants keys in the group
        // overload below.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 加载插件
     * @param activity
     * @param groupResponse
     */
    public static void toPluginActivity(Context activity, QueryServiceGroupResponse.GroupResponse groupResponse) {
        // Only the context is null-checked; groupResponse must be non-null because its fields are
        // read directly.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);

        intent.putExtra(WebViewConstants.WV_URL_KEY, groupResponse.contentUrl);//url地址
        intent.putExtra(WebViewConstants.WV_TITLE_KEY, groupResponse.contentName);//网页标题
        intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, false);
        intent.putExtra(WebViewConstants.WV_SERVICE_ID_KEY, groupResponse.contentId);//服务id

        activity.startActivity(intent);
    }

    /**
     * 2、跳转到登录页面
     *
     * @param activity
     */
    public static void toLoginActivity(Context activity) {
        // Passes null data, so no KEY extra is attached.
        toSpecActivity(activity, LoginActivity.class, null);
    }



    // 通用的无参数跳转
    public static void toSpecActivity(Context activity, Class cls) {
        toSpecActivity(activity, cls, null);
    }

    // 通用的跳转
    public static void toSpecActivity(Context activity, Class cls, Object data) {
        // Unlike toPluginActivity, a null context is not guarded here. Non-null data is serialized
        // with a new Gson, e.g. a bean with name "a" becomes {"name":"a"} under KEY.
        Intent intent = new Intent(activity, cls);
        if (data != null) {
            intent.putExtra(KEY, new Gson().toJson(data));
        }
        activity.startActivity(intent);
    }

    /**
     * 通用的不带返回结果跳转
     *
     * @param activity
     * @param cls
     * @param key      Key
     * @param value    对应的跳转数据
     */
    public static void toSpecActivity(Context activity, Class cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        // The extra is added only when both key and value are non-empty; otherwise the activity
        // still starts, with no extra.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        activity.startActivity(intent);
    }

    /**
     * 获取Key对应的value
     *
     * @param intent intent
     * @param kClass 实体类类名
     * @return
     */
    public static Object getIntentData(Intent intent, Class kClass) {
        // If KEY is absent, paperString is null and Gson returns null. kClass must match what the
        // sender serialized, and the Object result needs a cast.
        String paperString = intent.getStringExtra(KEY);
        return new Gson().fromJson(paperString, kClass);
    }

    /**
     * 通用的带返回结果跳转
     *
     * @param activity
     * @param cls
     * @param requestCode
     */
    public static void toSpecActivityForResult(Activity activity, Class cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * Go直接到指定的页面
     *
     * @param fragment
     * @param cls
     * @param requestCode
     */
    public static void toSpecActivityForResult(Fragment fragment, Class cls, int requestCode) {
        // fragment.getContext() supplies the Intent's context, so the fragment must be attached to
        // a host.
        fragment.startActivityForResult(new Intent(fragment.getContext(), cls), requestCode);
    }


    /**
     * Fragment counterpart of the Activity overload below: a non-null obj goes under KEY as JSON,
     * and the result returns to this fragment.
     */
    public static void toSpecActivityForResult(Fragment fragment, Class cls, Object obj, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), cls);
        if (obj != null) {
            intent.putExtra(KEY, new Gson().toJson(obj));
        }
        fragment.startActivityForResult(intent, requestCode);
    }
    /**
     * Go直接到指定的页面
     *
     * @param activity
     * @param cls
     * @param requestCode
     */
    public static void toSpecActivityForResult(Activity activity, Class cls, Object obj, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (obj != null) {
            intent.putExtra(KEY, new Gson().toJson(obj));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Go直接到指定的页面
     *
     * @param activity
     * @param cls
     * @param key
     * @param requestCode
     */
    public static void toSpecActivityForResult(Activity activity, Class cls, String key, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // Here key is the payload: the non-empty string is stored as the value of the KEY extra
        // rather than used as an extra name.
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(KEY, key);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 必须是可序列化的对象，不许用new ArrayList<Object>(),直接强转
     *
     * @param activity
     * @param cls
     * @param key
     * @param list
     * @param requestCode
     */
    public static void toSpecActivityForResult(Activity activity, Class cls, String key, ArrayList<? extends Parcelable> list, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // With an empty key the list is dropped, and the activity starts without it.
        if (!TextUtils.isEmpty(key)) {
            intent.putParcelableArrayListExtra(key, list);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 必须是可序列化的对象，不许用new ArrayList<Object>(),直接强转
     *
     * @param fragment
     * @param cls
     * @param key
     * @param list
     * @param requestCode
     */
    public static void toSpecActivityForResult(Fragment fragment, Class cls, String key, ArrayList<? extends Parcelable> list, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), cls);
        if (!TextUtils.isEmpty(key)) {
            intent.putParcelableArrayListExtra(key, list);
        }
        fragment.startActivityForResult(intent, requestCode);
    }



    /**
     * Go带数据直接到指定的页面
     *
     * @param activity
     * @param cls
     * @param key
     * @param value
     * @param requestCode
     */
    public static void toSpecActivityForResult(Activity activity, Class cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // Same rule as the non-result string overload: an empty key or value starts the activity
        // with no extra, and the result comes back under requestCode.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Go带数据直接到指定的页面
     *
     * @param fragment
     * @param cls
     * @param key
     * @param value
     * @param requestCode
     */
    public static void toSpecActivityForResult(Fragment fragment, Class cls, String key, String value, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), cls);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
