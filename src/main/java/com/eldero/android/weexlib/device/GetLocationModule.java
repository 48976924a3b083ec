/*
 * Gets the device position for Weex JavaScript, either as a map of location details or as the
 * distance from a given point. Both JS methods store the callback and a mode flag in fields, then
 * getLocation requests coarse location permission and starts AMapLocationUtils, which reports back
 * through the shared Handler. Message code 456 carries the fix in a Bundle and code 123 signals a
 * timeout; both stop location and answer the stored callback. Because callback, mode and target
 * point live in fields, a new call before the previous answer arrives replaces them, so the
 * pending result goes to the latest caller.
 */
package com.eldero.android.weexlib.device;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.AMapLocationUtils;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位模块
 */

public class GetLocationModule extends WXModule {

    private JSCallback mCallback;
    private AMapLocationUtils getLocationUtil;
    /**
     * "0" asks for the location map; any other value makes the handler return the distance to
     * latitude and longitude.
     */
    private String type;
    private double latitude;
    private double longitude;
    /**
     * Formats to exactly two decimals with at least one integer digit, e.g. 0.5 becomes "0.50" and
     * 12.3 becomes "12.30".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private Disposable mDisposable;

    /**
     * Created without a Looper argument, so messages are handled on the thread that constructed
     * the module.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timeout: stops location updates and sends the timeout error to the stored
                // callback.
                case 123:
                    if (getLocationUtil != null) {
                        getLocationUtil.stopLocation();
                    }
                    error("定位超时", mCallback);

                    break;
                case 456:
                    if (getLocationUtil != null) {
                        getLocationUtil.stopLocation();
                    }
                    // Missing Bundle entries default to 0 or an empty string, so the map always
                    // has all five keys.
                    Bundle data = msg.getData();
                    Map<String, Object> map = new HashMap<>();
                    map.put("latitude", data.getDouble("latitude", 0));
                    map.put("longitude", data.getDouble("longitude", 0));
                    map.put("detailAddres", data.getString("addrStr", ""));
                    map.put("cityName", data.getString("city", ""));
                    map.put("region", data.getString("district", ""));
                    // Any type other than "0", including null, takes the distance branch.
                    if ("0".equals(type)) {
                        success(map, "定位成功！", mCallback);
                    } else {
                        double latitudetemp = data.getDouble("latitude", 0);
                        double longitudetemp = data.getDouble("longitude", 0);
                        // The result is formatted with a km suffix, e.g. 12.3 is reported as
                        // "12.30km".
                        double temp = getLocationUtil.compusedistance(latitude, longitude, latitudetemp, longitudetemp);
                        String distanceTemp = df.format(temp) + "km";
                        success(distanceTemp, "定位成功！", mCallback);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 获取当前定位
     */
    @JSMethod
    public void currentLoaction(JSCallback callback) {
        // The mode must be set before getLocation, since the handler reads it only when the fix
        // arrives.
        type = "0";
        mCallback = callback;
        getLocation();
    }

    /**
     * 获取两点之间的距离
     */
    @JSMethod
    public void distance(String payload,JSCallback callback){
        type = "1";
        this.mCallback = callback;
        try {
            JSONObject jsonObject = new JSONObject(payload);
            // optDouble returns NaN for a missing or non-numeric field, so only an unparsable
            // payload reaches the catch; missing coordinates still start location with a NaN
            // target.
            latitude = jsonObject.optDouble("latitude");
            longitude = jsonObject.optDouble("longitude");
            getLocation();
        } catch (JSONException e) {
            error("经纬度有误",callback);
            e.printStackTrace();
        }
    }

    private void getLocation() {
        // A fresh AMapLocationUtils bound to the handler is created per request, and the handler
        // and onActivityDestroy act on this latest instance.
        getLocationUtil = new AMapLocationUtils(handler);
        // If the context is not an Activity, location never starts and the callback is never
        // answered.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity acitivty = (Activity)mWXSDKInstance.getContext();
            RxPermissions rxPermissions = new RxPermissions(acitivty);
            mDisposable =  rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocationUtil.startLocation();
                        } else {
                            // On denial only a toast is shown; the stored callback is not invoked.
                            ToastUtils.showShort("您已拒绝权限，无法使用定位组件");
                        }
                    });
        }
    }


    private void success(Object object,String msg, JSCallback callBack){
        if(callBack!=null){
            callBack.invoke(ElderoCallback.success(object,msg));
        }
    }

    private void error(String msg,JSCallback callback){
        if(callback!=null){
            callback.invoke(ElderoCallback.error(msg));
        }
    }

}
