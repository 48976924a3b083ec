// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the signed-in JIS user (kept in the "user_info" store: "userinfo" and "type") and requests to
// the JIS interface (Constant.JIS_HTTP_URL + method name).
package com.eldero.android.utils;

import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.SPUtils;

public class ElderoJSSDKUtil {
    public static PostRequest postJisInterface(String method, String json, boolean withAppMark) {
        PostRequest request = new PostRequest(Constant.JIS_HTTP_URL + method, json);
        if (withAppMark) {
            request.header("appmark", Constant.APPMARK).header("appword", Constant.APPWORD);
        }
        return request;
    }

    public static void TransmittingUserInfo(String userinfo, int type) {
        SPUtils sp = SPUtils.init("user_info");
        sp.put("userinfo", userinfo);
        sp.put("type", type);
    }

    public static void LoginOut() {
        SPUtils.init("user_info").clear();
    }
}
