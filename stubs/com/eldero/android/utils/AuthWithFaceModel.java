// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// face verification through a device SDK. This stand-in has no face scanner: every request
// ends in the error listener.
package com.eldero.android.utils;

import android.app.Activity;

import java.util.Map;

public class AuthWithFaceModel {
    public interface OnResultListener {
        void onResult(Map<String, String> result);
    }

    public interface OnErrorListener {
        void onError(int code, String msg);
    }

    private final Activity activity;

    public AuthWithFaceModel(Activity activity) {
        this.activity = activity;
    }

    public void authWithFace(String name, String idcard, OnResultListener listener, OnErrorListener errorListener) {
        errorListener.onError(-1, "人脸认证不可用");
    }
}
