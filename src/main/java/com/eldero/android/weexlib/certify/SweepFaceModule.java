/*
 * Runs face verification for a Weex page and reports the outcome through the page's callback.
 * authWithFace keeps the callback in a field, reads name and idcard from the JSON parameters and
 * hands them to AuthWithFaceModel. That model's result map becomes either a success carrying
 * certifyId or an error message, sent through the two protected report methods, which subclasses
 * can override. A second call replaces the stored callback, so only the latest caller hears later
 * results.
 */
package com.eldero.android.weexlib.certify;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.utils.AuthWithFaceModel;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 人脸认证
 */
public class SweepFaceModule extends WXModule {

    private JSCallback callback;

    @JSMethod
    public void authWithFace(String params , JSCallback callback){
        try {

            // Stored before the context check, so even a call that returns early replaces the
            // previous callback.
            this.callback = callback;
            if (mWXSDKInstance.getContext() == null) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(params);

            String name = jsonObject.getString("name");
            String idcard = jsonObject.getString("idcard");

            // The context is cast to Activity, so the page must be hosted by an Activity.
            Activity context = (Activity) mWXSDKInstance.getContext();
            new AuthWithFaceModel(context)
                    .authWithFace(name,idcard,map -> {
                        // Starts at -1, so any resultStatus other than the four listed falls to
                        // the default branch and reports a generic error. For example, "8000"
                        // yields "扫脸异常".
                        int resultCode = -1;
                        switch (map.get("resultStatus")){
                            case "6001"://用户取消
                                resultCode = 1;
                                break;
                            case "6002"://“网络连接异常”
                                resultCode = 0;
                                break;
                            case "4000"://“系统异常”
                                resultCode = 2;
                                break;
                            case "9000"://扫脸成功
                                resultCode = 3;
                                break;
                        }

                        // Only code 3 counts as success; it forwards certifyId from the same
                        // result map.
                        switch (resultCode){
                            case 0:
                                onSweepFaceError("网络异常");
                                break;
                            //用户取消
                            case 1:
                                onSweepFaceError("您已取消扫脸");
                                break;
                            //系统异常
                            case 2:
                                onSweepFaceError("系统异常");
                                break;
                            case 3:
                                onSweepFaceResult(map.get("certifyId"));
                                break;
                            default:
                                onSweepFaceError("扫脸异常");
                                break;
                        }
                    },(code, msg) -> onSweepFaceError(msg));

        } catch (JSONException e) {
            // Only fastjson parse errors are caught here, and they are just printed without
            // telling the page.
            e.printStackTrace();
        }
    }

    /**
     * Both report methods ignore a null callback.
     */
    protected void onSweepFaceResult(String data) {
        if(callback!=null){
            callback.invoke(ElderoCallback.success(data,"扫脸成功"));
        }
    }

    protected void onSweepFaceError(String msg) {
        if(callback!=null){
            callback.invoke(ElderoCallback.error(msg));
        }
    }

}
