/*
 * Answers Weex JavaScript queries about the device: its identifier, network type, model and
 * platform name. Each query wraps its value and a label with ElderoCallback.success and passes it
 * to the caller's callback. The identifier query first requests READ_PHONE_STATE and answers only
 * once permission is granted. That permission subscription is kept in a field so onActivityDestroy
 * can dispose it when the page's activity goes away.
 */
package com.eldero.android.weexlib.device;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 设备信息模块
 */

public class DeviceModule extends WXModule {

    /**
     * Holds only the latest permission subscription; a second deviceUUID call overwrites it, so
     * only that one is disposed on destroy.
     */
    private Disposable mDisposable;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    /**
     * 获取当前设备唯一标识
     */
    @JSMethod
    public void deviceUUID(JSCallback callBack){
        // Without a context the method returns without ever invoking the callback.
        if(mWXSDKInstance.getContext()==null){
            return;
        }
        Activity activity = (Activity)mWXSDKInstance.getContext();
        // The request runs asynchronously; the callback is answered later from the subscriber, not
        // before this method returns.
        RxPermissions rxPermissions = new RxPermissions(activity);
        mDisposable =  rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        success(PhoneUtils.getPhoneIMEI(),"设备uuid", callBack);
                    } else {
                        // On denial only a toast is shown and the JS callback receives nothing.
                        ToastUtils.showShort("您已拒绝权限，无法使用该组件");
                    }
                });
    }

    /**
     * 获得网络状态
     */
    @JSMethod
    public void networkStatus(JSCallback callBack){
        // The network type value comes straight from NetworkUtils and is passed through unchanged.
        success(NetworkUtils.getNetworkType(),"网络状态",callBack);
    }

    /**
     * 获取设备型号
     */
    @JSMethod
    public void deviceModel(JSCallback callBack){
        String deviceModel = Build.MODEL; //设备型号
        success(deviceModel,"设备型号",callBack);
    }

    /**
     * 获取设备类型
     */
    @JSMethod
    public void deviceType(JSCallback callBack){
        // A constant, since this module only runs on Android.
        String deviceType = "android";
        success(deviceType,"设备型号",callBack);
    }


    private void success(Object object,String msg, JSCallback callBack){
        if(callBack!=null){
            callBack.invoke(ElderoCallback.success(object,msg));
        }
    }



}
