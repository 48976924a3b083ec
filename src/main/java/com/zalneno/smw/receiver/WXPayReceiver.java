/*
 * On each broadcast received, creates a WeChat API instance with a null app id and does nothing
 * else.
 */
package com.zalneno.smw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 创建微信API实例
        WXAPIFactory.createWXAPI(context, null);

    }

}
