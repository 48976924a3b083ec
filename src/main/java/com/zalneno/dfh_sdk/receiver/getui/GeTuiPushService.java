package com.zalneno.dfh_sdk.receiver.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: MainBaseActivity 把它交给 PushManager.initialize, 推送 SDK 在此服务中保持运行,
 * 收到的消息由 SDK 以广播交给 GeTuiReceiver.
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
