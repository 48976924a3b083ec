// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// one location fix through the phone's LocationManager, sent to the handler as message 456
// (latitude, longitude, addrStr, city, district in the data) or 123 after 10 s without one.
package com.eldero.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.utils.Utils;

public class AMapLocationUtils {
    public static final int MSG_TIMEOUT = 123;
    public static final int MSG_LOCATION = 456;
    private static final long TIMEOUT_MS = 10000;

    private final Handler handler;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private LocationManager manager;
    private boolean running;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (running) {
                handler.sendEmptyMessage(MSG_TIMEOUT);
            }
        }
    };

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationUtils(Handler handler) {
        this.handler = handler;
    }

    private void deliver(Location location) {
        if (!running) {
            return;
        }
        running = false;
        timer.removeCallbacks(timeout);
        Message msg = handler.obtainMessage(MSG_LOCATION);
        Bundle data = new Bundle();
        data.putDouble("latitude", location.getLatitude());
        data.putDouble("longitude", location.getLongitude());
        data.putString("addrStr", "");
        data.putString("city", "");
        data.putString("district", "");
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        running = true;
        manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        timer.postDelayed(timeout, TIMEOUT_MS);
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                    return;
                }
            }
            for (String provider : manager.getProviders(true)) {
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            running = false;
            timer.removeCallbacks(timeout);
            handler.sendEmptyMessage(MSG_TIMEOUT);
        }
    }

    public void stopLocation() {
        running = false;
        timer.removeCallbacks(timeout);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
    }

    public void destroyLocation() {
        stopLocation();
    }

    /** Great-circle distance in km. */
    public double compusedistance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
