package com.zalneno.dfh_sdk.common.ui.main.utils.update;

import com.zalneno.dfh_sdk.common.ui.main.utils.update.utils.HttpUtils;
import com.zalneno.dfh_sdk.config.CityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.UnsupportedEncodingException;

import stubserver.WithStubServer;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The version check's request, as UpdateUtil.checkVersion has RemotePostService send it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends WithStubServer {
    /** The request is signed first, and the sign encodes its text in a charset whose name is hidden (""). */
    @Test
    public void versionCheckStopsAtTheSignsHiddenCharset() {
        assertThrows(UnsupportedEncodingException.class,
                () -> HttpUtils.doPost(CityConfig.getCspUrl50(), "", "", "{\"version\":\"1\"}"));
        assertTrue(server.received("csp/").isEmpty());
    }
}
