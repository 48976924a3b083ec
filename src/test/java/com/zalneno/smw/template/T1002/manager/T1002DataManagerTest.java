package com.zalneno.smw.template.T1002.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.smw.template.ServiceViewManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * The notice bar (template 1002) gets its notices from T1002DataManager, which asks for the
 * city's "_notice" channel (voiceinfobissness/CW1006) through CTHttpClient. CTHttpClient registers
 * its plain scheme under a hidden name, so "http" is not registered and the request never reaches
 * the server; the manager still reports exactly one result to its slot, a failure, so the bar is
 * not filled.
 */
@RunWith(RobolectricTestRunner.class)
public class T1002DataManagerTest extends WithStubServer {

    @Test
    public void noticeRequestNeverReachesTheServerAndTheSlotGetsAFailure() throws Exception {
        final List<String> results = new ArrayList<String>();
        ServiceViewManager viewManager = new ServiceViewManager(null, null, "") {
            @Override
            public void onRequestDone(ServiceViewStyle res, int index, boolean mustDeserialize) {
                results.add(index + ":" + res + ":" + mustDeserialize);
            }
        };
        T1002DataManager manager = new T1002DataManager();
        manager.createDate(null, null, 4, viewManager);
        manager.init();
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[4:null:false]", results.toString());
        assertTrue(server.received("CW1006").isEmpty());
    }
}
