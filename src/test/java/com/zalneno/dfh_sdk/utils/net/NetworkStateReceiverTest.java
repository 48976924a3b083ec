package com.zalneno.dfh_sdk.utils.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertThrows;

/** The network observer's receiver, made as BaseContext.onCreate makes it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    /** It asks for the system service named "" (hidden), which does not exist, and uses the null it gets. */
    @Test
    public void stopsAtTheHiddenServiceName() {
        assertThrows(NullPointerException.class,
                () -> new NetworkStateReceiver(RuntimeEnvironment.getApplication()));
    }
}
