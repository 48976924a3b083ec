package com.zalneno.dfh_sdk.receiver.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * The push service (GeTui stand-in, started with GeTuiPushService) hands a message to
 * GeTuiReceiver. The receiver reads the command code and the payload under hidden extra names, so it
 * sees neither and never asks the server for the message (push/CW0105).
 */
@RunWith(RobolectricTestRunner.class)
public class GeTuiPushTest extends WithStubServer {

    @Test
    public void pushedMessageReachesTheReceiverWhichReadsHiddenExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app, GeTuiPushService.class);

        List<Class<?>> receivers = new ArrayList<Class<?>>();
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(
                new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName()))) {
            receivers.add(r.getClass());
        }
        assertTrue(receivers.contains(GeTuiReceiver.class));

        PushManager.getInstance().deliverMessage("{\"id\":\"p1\",\"msgType\":\"1\",\"title\":\"通知\"}".getBytes("UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, server.received("CW0105").size());
    }
}
