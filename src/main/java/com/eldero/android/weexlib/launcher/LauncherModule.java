/*
 * Lets Weex JS find out which apps are installed and start one by package name, answering through
 * the JS callback. Both JS methods use AppUtils for the install check. The private helpers send
 * nothing when the callback is null.
 */
package com.eldero.android.weexlib.launcher;

import com.eldero.android.complat.utils.AppUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  类描述：WeexJS APP检测类
 */
public class LauncherModule extends WXModule {


    /**
     * 检测应用是否安装
     * @param appjson String数组
     */
    @JSMethod
    public void checkInstalledApps(String appjson, JSCallback callback){
        try{
            JSONArray array = new JSONArray(appjson);
            List<String> installedList = new ArrayList<>();
            for(int i=0;i<array.length();i++){
                // Each array entry is read as text and treated as a package name; only installed
                // ones are kept, in input order.
                if(AppUtils.isInstallApp(array.optString(i))){
                    installedList.add(array.optString(i));
                }
            }
            // An empty array, or one with nothing installed, still succeeds with an empty list;
            // e.g. ["a","b"] with only b installed answers with [b].
            success(installedList,"已安装应用",callback);
        }catch (JSONException e){
            // Only a parse failure reaches here, such as input that is not a JSON array.
            error("参数有误", callback);
            e.printStackTrace();
        }
    }

    /**
     * 启动已安装的应用
     * @param appPackName String
     */
    @JSMethod
    public void launchApp(String appPackName, JSCallback callback){
        // The install check comes first, so an uninstalled package answers with an error and
        // launchApp is never called.
        if(AppUtils.isInstallApp(appPackName)){
            AppUtils.launchApp(appPackName);
            success("已安装", callback);
        }else{
            error("未安装", callback);
        }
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
