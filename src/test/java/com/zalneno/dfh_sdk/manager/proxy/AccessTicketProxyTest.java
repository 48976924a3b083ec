package com.zalneno.dfh_sdk.manager.proxy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.WithStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The access-ticket refresh (AccessTicketProxy.reGetaccessTicket, as the splash calls it). */
@RunWith(RobolectricTestRunner.class)
public class AccessTicketProxyTest extends WithStubServer {

    @Test
    public void ticketRefreshFailsBeforeReachingTheServer() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger();
        AccessTicketProxy.getInstance(RuntimeEnvironment.getApplication()).reGetaccessTicket("TICKET",
                new AccessTicketProxy.reGetaccessTicketCallback() {
                    public void onSuccess(String ticket) {
                        code.set(-1);
                        done.countDown();
                    }

                    public void onFailed(String message) {
                        code.set(-2);
                        done.countDown();
                    }

                    public void onFailed(int failure) {
                        code.set(failure);
                        done.countDown();
                    }
                });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        // Hidden-string stop: CTHttpBase registers the http scheme under "" (ClientProtocolException), so the agent answers 702.
        assertEquals(702, code.get());
        assertTrue(server.received("CW6037").isEmpty());
    }

    @Test
    public void withoutTicketTheCallerHearsWhenLoginCannotOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean cancelled = new AtomicBoolean();
        AccessTicketProxy.getAccessTicket(activity, new AccessTicketProxy.OnAccessTicketAvaible() {
            public void onTakenTicket(String ticket) {
            }

            public void onLoginCancel() {
                cancelled.set(true);
            }
        });
        // Hidden-string stop: the login screen's class name is "" (Class.forName fails), so login never opens.
        assertTrue(cancelled.get());
    }
}
