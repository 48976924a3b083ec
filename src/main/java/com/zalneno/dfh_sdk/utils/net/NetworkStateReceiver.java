package com.zalneno.dfh_sdk.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver
{
    private static final String TAG = StringDecryptor.decrypt("");

    public static final int NETWORK_DISCONNECTED = 0;
    public static final int NET_WIFI_CONNECTED = 1;
    public static final int NET_MOBILE_CONNECTED = 2;

    public interface NetworkObserver {
        public void onNetworkChanged(int types);
    }


    private boolean registered;

    private ArrayList<NetworkObserver> observers = new ArrayList<NetworkObserver>();
    private int networkType = NETWORK_DISCONNECTED;
    private Context context;   // may be null

    public NetworkStateReceiver(Context context) {

        if (context == null) {
            LogUtil.logV(TAG, StringDecryptor.decrypt(""));
            return;
        }

        this.context = context.getApplicationContext();
        networkType = getNetworkType();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int newType = getNetworkType();
        if (newType == networkType)
            return;
        LogUtil.logD(TAG, StringDecryptor.decrypt("") + newType);
        networkType = newType;
        NetworkObserver[] obs = null;
        synchronized (observers) {
            if (observers.size() > 0) {
                obs = new NetworkObserver[observers.size()];
                observers.toArray(obs);
            }
        }
        if (obs != null) {
            for (NetworkObserver o : obs) {
                o.onNetworkChanged(networkType);
            }
        }
    }

    public boolean isAvailable() {
        return networkType != NETWORK_DISCONNECTED;
    }

    public void registerNetworkObserver(NetworkObserver o) {
        synchronized (observers) {
            observers.add(o);
        }
    }

    public boolean unregisterNetworkObserver(NetworkObserver o) {
        synchronized (observers) {
            return observers.remove(o);
        }
    }

    public boolean registerReceiver() {
        LogUtil.logD(TAG, StringDecryptor.decrypt(""));
        if (this.context == null) {
            LogUtil.logV(TAG, StringDecryptor.decrypt(""));
            return false;
        }

        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecryptor.decrypt(""));
            this.context.registerReceiver(this, intentFilter);
            registered = true;
        }
        return true;
    }

    public void unRegisterReceiver() {
        LogUtil.logD(TAG, StringDecryptor.decrypt(""));
        if (this.context == null) {
            LogUtil.logV(TAG, StringDecryptor.decrypt(""));
            return;
        }

        if (registered) {
            this.context.unregisterReceiver(this);
            registered = false;
        }
    }

    public int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return NETWORK_DISCONNECTED;
        }
        int netType = info.getType();
        switch (netType) {
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE_CONNECTED;
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI_CONNECTED;
            default:
                return NETWORK_DISCONNECTED;
        }
    }
};
