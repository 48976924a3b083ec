/*
 * Starts the Weex runtime for the host app and gives static entry points around it. The initJSSDK
 * overloads all lead to the seven-argument form. That form stores the service URLs in Constant,
 * initializes the engine with an HTTP adapter and a Glide image adapter, and registers the native
 * modules under the names pages call. It then initializes AppConfig and loads plugins.
 * refreshToken and logout both work on the "userInfo" item in the engine's storage adapter, so
 * they depend on the engine having been initialized first. The page-opening methods pass
 * Constant's login and user-center URLs to WXPageActivity.
 */
package com.eldero.android.weexlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.extend.DefaultWXHttpAdapter;
import com.eldero.android.extend.GlideImageAdapter;
import com.eldero.android.extend.WXEventModule;
import com.eldero.android.util.AppConfig;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.weexlib.captcha.CaptchaModule;
import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.eldero.android.weexlib.communication.CommunicationModule;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.device.DeviceModule;
import com.eldero.android.weexlib.device.GetLocationModule;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.eldero.android.weexlib.launcher.LauncherModule;
import com.eldero.android.weexlib.login.LoginModule;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.eldero.android.weexlib.notification.NotificationModule;
import com.eldero.android.weexlib.pay.PayModule;
import com.eldero.android.weexlib.qrcode.QRCodeModule;
import com.eldero.android.weexlib.request.RequestModule;
import com.eldero.android.weexlib.storage.StorageModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class ElderoWeex {

    private static String userinfosdata;//登录信息

    /**
     * 初始化微服务
     * @param application
     * @param dhurl 动户接口域名
     * @param transfer jis接口域名
     * @param configpeople 配置接口域名
     */
    public static void initJSSDK(Application application, String dhurl, String transfer, String configpeople){
        // The shortest form passes a height of 0 down the chain.
        initJSSDK(application,  dhurl, transfer, configpeople,0);
    }

    public static void initJSSDK(Application application, String dhurl, String transfer, String configpeople,int height){
        // Territory and province reach Constant.initUrl as null.
        initJSSDK(application,  dhurl, null,  null,transfer, configpeople,height);
    }

    public static void initJSSDK(Application application, String dhurl, String territory, String province, String transfer, String configpeople,int height){
        // Records the URLs in Constant before the engine is initialized.
        Constant.initUrl(dhurl,territory,province,transfer,configpeople,height);

        // Custom options are added before initialize so that the engine starts with them already
        // set.
        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");
        // Network requests from pages go through DefaultWXHttpAdapter and image loads through
        // GlideImageAdapter, which is built with the application.
        WXSDKEngine.initialize(application,
                new InitConfig.Builder()
                        .setHttpAdapter(new DefaultWXHttpAdapter())
                        .setImgAdapter(new GlideImageAdapter(application))
                        .build()
        );
        // All registrations share one try block, so a WXException from any call skips the
        // remaining registrations and BindingX.register. AppConfig.init and plugin loading below
        // still run.
        try {
            //微服务原生方法注册
            WXSDKEngine.registerModule("event", WXEventModule.class);

            WXSDKEngine.registerModule("DHCommunication", CommunicationModule.class);//拨打电话、短信服务
            WXSDKEngine.registerModule("DHDevice", DeviceModule.class);//设备信息
            WXSDKEngine.registerModule("DHLocation", GetLocationModule.class);//定位服务
            WXSDKEngine.registerModule("DHLauncher", LauncherModule.class);//获取安装包信息
            WXSDKEngine.registerModule("DHUser", LoginModule.class);//登录
            WXSDKEngine.registerModule("DHNotification", NotificationModule.class);//通知服务
            WXSDKEngine.registerModule("DHPay", PayModule.class);//支付服务
            WXSDKEngine.registerModule("DHQRScan", QRCodeModule.class);//二维码扫描
            WXSDKEngine.registerModule("DHRequest", RequestModule.class);//请求服务
            WXSDKEngine.registerModule("DHStorage", StorageModule.class);//本地存储服务

            WXSDKEngine.registerModule("crypto", CryptoModule.class);//加解密
            WXSDKEngine.registerModule("captcha", CaptchaModule.class);//验证码
            WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);//页面跳转

            WXSDKEngine.registerModule("auth", SweepFaceModule.class);//人脸认证

            //Jis登录服务
            Class<? extends WXModule> jis = getClassByKey(application,"HANWEBJSSDK_JISLOGIN");
            // A class named in the manifest meta-data under HANWEBJSSDK_JISLOGIN replaces the
            // built-in JisLoginModule. getClassByKey returns null when that key is absent or the
            // class can't be loaded, and then the default is registered.
            if (jis == null){
                WXSDKEngine.registerModule("jislogin", JisLoginModule.class);
            }else{
                WXSDKEngine.registerModule("jislogin", jis);
            }

            // Reached only when every registration above completed without an exception.
            BindingX.register();

        } catch (WXException e) {
            e.printStackTrace();
        }

        // Runs after the try block whether or not registration failed.
        AppConfig.init(application);

        // Plugins are loaded last, after the engine and the built-in modules are set up.
        WeexPluginContainer.loadAll(application);

    }

    /**
     * 刷新token(如果apptoken在有效期添加自动刷新token)
     */
    public static void refreshToken(RequestCallBack<String> callback) {
        // Reads the stored "userInfo" JSON and posts it to the getTokenbyRefreshtoken interface.
        // On success it writes the new token and refreshtoken back into the same item, then passes
        // the response's data string to callback. Exceptions around the storage lookup are only
        // printed, and callback is not called in that case.
        try {
            final IWXStorageAdapter mStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
            // The getItem result is handled inside its callback, so the check below sees the value
            // read by this call whether the adapter calls back synchronously or not.
            mStorageAdapter.getItem("userInfo", map -> {
                try {
            final String userinfosdata = map.get("data").toString();
            // An empty stored value ends the call quietly, and callback is never invoked.
            if (userinfosdata == null || "".equals(userinfosdata)) {
                return;
            }
            // Parsed before the request so that every other stored field survives when only the
            // two token fields are overwritten.
            final JSONObject userInfoJson2 = new JSONObject(userinfosdata);
            ElderoJSSDKUtil.postJisInterface("getTokenbyRefreshtoken", userinfosdata, false).execute(new RequestCallBack<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject rejsonObj = new JSONObject(result);
                        // data is read as a string and parsed again, which works whether the
                        // server sends it as a nested object or as an encoded JSON string.
                        String datadata = rejsonObj.getString("data");
                        JSONObject datajsonObj = new JSONObject(datadata);
                        userInfoJson2.put("token", datajsonObj.getString("token"));
                        userInfoJson2.put("refreshtoken", datajsonObj.getString("refreshtoken"));
                        // No listener is passed, so nothing reports whether the write succeeded
                        // before callback hears of success.
                        mStorageAdapter.setItem("userInfo", userInfoJson2.toString(), null);
                        if(callback!=null){
                            // The caller gets the inner data string, not the merged user info.
                            callback.onSuccess(datadata);
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON is only printed, and callback then
                        // hears nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if(callback!=null){
                        // Request failures pass straight through with their code and message.
                        callback.onFail(code,msg);
                    }
                }
            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
        e.printStackTrace();
        }
    }

    /**
     * 进入登录页面
     * @param context
     */
    public static void intnetLogin(Context context){
        WXPageActivity.intentActivity(context, Constant.LOGIN_WEEX_URL,"用户登录");
    }

    /**
     * 进入用户中心页面
     * @param context
     */
    public static void intentUserInfo(Context context){
        WXPageActivity.intentActivity(context, Constant.USERCENTER_WEEX_URL,"用户中心");
    }

    /**
     * 进入登录页面,获取回调接口
     * @param context
     */
    public static void intnetLoginForResult(Activity context, int requestCode){
        // The login page's result comes back to the calling Activity under requestCode.
        WXPageActivity.intentActivityForResult(context, Constant.LOGIN_WEEX_URL,"用户登录",requestCode);
    }

    /**
     * 进入用户中心页面,获取结果回调
     * @param context
     */
    public static void intentUserInfoForResult(Activity context, int requestCode){
        WXPageActivity.intentActivityForResult(context, Constant.USERCENTER_WEEX_URL,"用户中心",requestCode);
    }

    /**
     * 注销(微服务中退出登录调用)
     */
    public static void logout(RequestCallBack<String> callback) {
        // Deletes the stored "userInfo" and reports through callback.onSuccess in both outcomes;
        // only the message tells success from failure. callback is called without a null check, so
        // it must not be null.
        WXSDKEngine.getIWXStorageAdapter().removeItem("userInfo", map -> {
            if ("success".equals(map.get("result"))) {
                callback.onSuccess("已退出登录");
            } else {
                callback.onSuccess("退出登录失败");
            }
        });

    }

    /**
     * Looks up a class name in the application's manifest meta-data and loads it. It returns null
     * when there is no meta-data, no entry for key, no class by that name, or the package lookup
     * fails.
     */
    private static Class<? extends WXModule> getClassByKey(Application application, String key){
        try {
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) {
                return null;
            }
            String className = ai.metaData.getString(key);
            if (className != null) {
                try {
                    return (Class<? extends WXModule>) Class.forName(className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


}
