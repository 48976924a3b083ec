// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the kind of network the phone is on.
package com.eldero.android.complat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NETWORK_NO";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "NETWORK_WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "NETWORK_MOBILE";
        }
        return "NETWORK_UNKNOWN";
    }
}
