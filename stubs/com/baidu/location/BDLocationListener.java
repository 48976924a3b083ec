package com.baidu.location;

/** Stand-in for Baidu location's listener interface (no registry serves the SDK). */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
