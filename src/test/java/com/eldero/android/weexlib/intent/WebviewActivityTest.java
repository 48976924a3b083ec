package com.eldero.android.weexlib.intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A Weex page's navigator opens a web address in the Cordova page (WebviewActivity), which loads it. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void navigatorPushOpensTheCordovaPageWhichLoadsTheUrl() throws Exception {
        final Object[] answer = new Object[1];
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answer[0] = data;
            }
        };
        WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);
        Activity weexPage = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:18080/h5/notice.html";
        new WXSDKInstance(weexPage).callModule("navigator", "push", "{\"url\":\"" + url + "\",\"title\":\"通知\"}", callback);
        assertEquals("success", ((Map<?, ?>) answer[0]).get("result"));

        Intent started = shadowOf(weexPage).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        WebviewActivity cordovaPage = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("通知", ((TextView) cordovaPage.findViewById(R.id.webview_title)).getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) cordovaPage.findViewById(R.id.cordova_webview)).getLastLoadedUrl());
    }
}
