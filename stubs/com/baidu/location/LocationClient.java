package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's client (no registry serves the SDK). This machine has no location source:
 * the client keeps its listeners and its started state, and no fix ever arrives.
 */
public class LocationClient {
    private final List<Object> listeners = new ArrayList<Object>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** No Wi-Fi hot-spot information is available here. */
    public boolean requestHotSpotState() {
        return false;
    }
}
