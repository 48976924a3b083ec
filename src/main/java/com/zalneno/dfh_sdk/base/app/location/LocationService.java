package com.zalneno.dfh_sdk.base.app.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalneno.dfh_sdk.StringDecryptor;

public class LocationService {
    private LocationClient client = null;//百度地图的定位服务
    private LocationClientOption option;
    private LocationClientOption defaultOption;
    private Object lock = new Object();

    public LocationService(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    /***
     * 注册监听函数
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            this.option = option;
            client.setLocOption(option);
        }
        return isSuccess;
    }

    public LocationClientOption getOption() {
        return option;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();

            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度，低功耗，仅设备
            defaultOption.setOpenGps(true);// 打开gps
            defaultOption.setCoorType(StringDecryptor.decrypt("EQxFWAIV"));//设置返回的定位结果坐标系
            defaultOption.setScanSpan(2000);//设置发起定位请求的间隔(ms)
            defaultOption.setIsNeedAddress(true);//设置是否需要地址信息
            defaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            defaultOption.setNeedDeviceDirect(true);//设置是否需要设备方向结果
            defaultOption.setLocationNotify(false);//设置是否当gps有效时按照1S1次频率输出GPS结果
            defaultOption.setIgnoreKillProcess(true);//定位SDK的SERVICE在独立进程中运行，设置stop时是否不杀死这个进程
            defaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            defaultOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            defaultOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息
            defaultOption.setAddrType(StringDecryptor.decrypt("EgQZ"));
            defaultOption.setIsNeedAltitude(true);//设置定位时是否需要海拔信息
        }
        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }

}
