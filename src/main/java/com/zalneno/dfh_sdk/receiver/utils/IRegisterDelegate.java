package com.zalneno.dfh_sdk.receiver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

public interface IRegisterDelegate {
    boolean register(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, ActivityInfo info);
}
