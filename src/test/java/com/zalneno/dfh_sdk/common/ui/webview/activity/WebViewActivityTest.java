package com.zalneno.dfh_sdk.common.ui.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;

import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The JS-bridge web page: it loads its address, answers the page's bridge calls, and offers sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "http://127.0.0.1:18080/h5/notice.html";

    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewConstants.WV_URL_KEY, URL)
                .putExtra(WebViewConstants.WV_TITLE_KEY, "通知")
                .putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndItsBridgeCallReachesTheHandlerRegisteredLast() throws Exception {
        WebViewActivity activity = open();
        BridgeWebView webView = activity.getWebView();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // The page script hands its message to the BridgeNative interface. Every BridgeManager handler is
        // registered under the hidden name "", so the one registered last answers: the app version, from
        // CommonUtil, whose class set-up parses a hidden string ("") as a number and fails.
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"\",\"data\":null,\"callbackId\":\"cb_1\"}");
        LinkageError stop = assertThrows(LinkageError.class, ShadowLooper::idleMainLooper);
        Throwable cause = stop.getCause() != null ? stop.getCause() : stop;
        String where = stop + " " + cause + " " + Arrays.toString(cause.getStackTrace());
        assertTrue(where, where.contains("CommonUtil"));
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void shareStopsWhereTheShareBoardInflatesItsHiddenLayoutName() {
        WebViewActivity activity = open();
        // CustomShareBoard inflates ResUtil's layout for the hidden name "", which no resource has.
        assertEquals(0, ResUtil.getResofR(activity).getLayout(""));
        assertThrows(Resources.NotFoundException.class,
                () -> activity.findViewById(ResUtil.getResofR(activity).getId("wv_share")).performClick());
    }
}
