package com.zalneno.dfh_sdk.receiver.utils;

import android.content.BroadcastReceiver;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** BaseContext registers the manifest's receivers again at run time (Android O and later). */
@RunWith(RobolectricTestRunner.class)
public class ReceiverDynamicRegisterTest {

    @Test
    public void manifestReceiversOutsideTheWhiteListAreRegistered() throws Exception {
        final List<BroadcastReceiver> got = new ArrayList<BroadcastReceiver>();
        ReceiverDynamicRegister.registerAsync(RuntimeEnvironment.getApplication(), new ReceiverDynamicRegister.Callback() {
            @Override
            public void onSuccess(List<BroadcastReceiver> receivers) {
                got.addAll(receivers);
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        }, null);
        for (int i = 0; i < 50 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, got.size());
        assertEquals("com.zalneno.dfh_sdk.receiver.getui.GeTuiReceiver", got.get(0).getClass().getName());
    }
}
