// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the phone's device id.
package com.eldero.android.complat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class PhoneUtils {
    @SuppressLint("HardwareIds")
    public static String getPhoneIMEI() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
