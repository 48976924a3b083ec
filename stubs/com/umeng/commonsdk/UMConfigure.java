package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng's common SDK set-up (no registry serves it). There is no Umeng service on this machine. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
