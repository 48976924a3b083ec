package com.zalneno.dfh_sdk.sdkutils.statistic;

import android.content.Context;
import android.os.Looper;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.sdkutils.statistic.model.StatisticData;
import com.zalneno.dfh_sdk.sdkutils.statistic.utils.StatisticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WithStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics and the sending of crash reports: statistics set up as the splash does them, then the reports. */
@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest extends WithStubServer {

    @Test
    public void storedCrashReportIsUploadedAndLaunchEventsStop() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatisticData config = new StatisticData();
        config.setNetworkType("");
        config.setAppVersion(CityConfig.getAnalyUrl());
        config.setTimestamp(context.getFilesDir().getAbsolutePath());
        config.setChannel(CityConfig.getAnalyCityId());
        StatisticManager.initialize(context, config);
        StatisticManager manager = StatisticManager.getInstance();
        manager.setEnabled(true);

        manager.reportStoredEvent(context, "java.lang.IllegalStateException: boom",
                "java.lang.IllegalStateException: boom\n\tat a.b(c.java:1)", CityConfig.getCityCode());
        for (int i = 0; i < 50 && server.stored("statistics").size() < 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.stored("statistics").size());
        assertTrue(server.stored("statistics").toString().contains("IllegalStateException: boom"));

        // The launch event needs CommonUtil, whose static emoji mask parses a hidden string ("") as a number.
        assertThrows(LinkageError.class, () -> manager.reportEvent(context, "", CityConfig.getCityCode()));
        // The periodic upload asks for a permission whose name is hidden (""): it is never granted.
        assertFalse(StatisticUtils.canReport(context));
    }
}
