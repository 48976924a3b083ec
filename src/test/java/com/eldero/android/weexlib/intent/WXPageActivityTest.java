package com.eldero.android.weexlib.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;
import com.eldero.android.util.AppConfig;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.qrcode.QRCodeModule;
import com.eldero.android.weexlib.storage.StorageModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A Weex page hosted by WXPageActivity; the Weex stand-in calls the page's modules as its script would. */
@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

    private final Object[] answer = new Object[1];
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answer[0] = data;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answer[0] = data;
        }
    };

    private WXPageActivity page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WXSDKEngine.initialize(app, new InitConfig.Builder().build());
        WXSDKEngine.registerModule("crypto", CryptoModule.class);
        WXSDKEngine.registerModule("DHStorage", StorageModule.class);
        WXSDKEngine.registerModule("DHQRScan", QRCodeModule.class);
        AppConfig.init(app);
        Intent intent = new Intent(app, WXPageActivity.class);
        intent.setData(Uri.parse("{\"WeexBundle\":\"http://127.0.0.1:18080/weex/dist/views/login/index.js\",\"WeexTitle\":\"用户登录\"}"));
        page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> result() {
        return (Map<String, Object>) answer[0];
    }

    @Test
    public void pageRendersAndCryptoModuleRoundTrips() {
        assertEquals("用户登录", ((TextView) page.findViewById(R.id.weex_title)).getText().toString());
        assertEquals(1, page.mContainer.getChildCount());
        assertEquals("http://127.0.0.1:18080/weex/dist/views/login/index.js", page.mInstance.getBundleUrl());

        page.mInstance.callModule("crypto", "encrypt", "{\"key\":\"k1\",\"data\":\"hello\"}", callback);
        assertEquals("success", result().get("result"));
        String secret = (String) result().get("data");
        page.mInstance.callModule("crypto", "decrypt", "{\"key\":\"k1\",\"data\":\"" + secret + "\"}", callback);
        assertEquals("hello", result().get("data"));
        page.mInstance.callModule("crypto", "decrypt", "{\"key\":\"k2\",\"data\":\"" + secret + "\"}", callback);
        assertEquals("error", result().get("result"));
    }

    @Test
    public void storageModuleKeepsAndForgetsItems() {
        page.mInstance.callModule("DHStorage", "setItem", "{\"key\":\"userInfo\",\"value\":\"{}\"}", callback);
        page.mInstance.callModule("DHStorage", "getItem", "userInfo", callback);
        assertEquals("{}", result().get("data"));
        page.mInstance.callModule("DHStorage", "removeItem", "userInfo", callback);
        page.mInstance.callModule("DHStorage", "getItem", "userInfo", callback);
        assertEquals("error", result().get("result"));
    }

    @Test
    public void qrScanOpensCaptureAndHandsTheCodeToThePage() {
        page.mInstance.callModule("DHQRScan", "scan", callback);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        page.onActivityResult(QRCodeModule.REQUEST_SCAN, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT, "CODE-42"));
        assertNotNull(answer[0]);
        assertEquals("CODE-42", result().get("data"));
        assertTrue("扫描成功".equals(result().get("msg")));
    }
}
