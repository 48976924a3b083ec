package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi's push SDK client (no registry serves it). There is no Xiaomi push service on this
 * machine, so subscribing a topic and setting an alias reach nothing.
 */
public class MiPushClient {

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
