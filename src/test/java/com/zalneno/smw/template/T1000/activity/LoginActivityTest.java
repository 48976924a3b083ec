package com.zalneno.smw.template.T1000.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.eldero.android.weexlib.ElderoWeex;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.fragment.JisLoginImplement;
import com.zalneno.smw.ui.main.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Sign in: LoginActivity opens the Weex login page (ElderoWeex.intnetLogin -> WXPageActivity); the page
 * calls the jislogin module, which the manifest's HANWEBJSSDK_JISLOGIN names (JisLoginImplement), and that
 * signs in with UserProxy.loginByElderoToken. LoginActivity stops in BaseActivity.onCreate, and AppContext
 * stops in BaseContext.onCreate before it starts the Weex engine, so the test starts the engine as AppContext
 * would and opens the page as LoginActivity would.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final StubServer server = StubServer.start(0);

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTokenSignInNeverReachesTheServerAndItsFailureToastStops() throws Exception {
        System.setProperty("city.server.url", server.url());
        StartedApp.start();
        // Hidden-string stop: BaseActivity.onCreate inflates the layout named "" (MainActivity still keeps mContext).
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(LoginActivity.class).setup());

        String root = server.url();
        ElderoWeex.initJSSDK(RuntimeEnvironment.getApplication(), root + "/weex/", root + "/jis/", root + "/config/");
        assertEquals(JisLoginImplement.class, WXSDKEngine.getModuleClass("jislogin"));
        ElderoWeex.intnetLogin(MainActivity.mContext);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(root + "/weex/dist/views/login/index.js", new JSONObject(opened.getDataString()).getString("WeexBundle"));
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, opened).setup().get();

        new WXSDKInstance(page).callModule("jislogin", "loginWithInfo", "{\"usertype\":1,\"token\":\"t1\",\"refreshtoken\":\"r1\"}", null);
        // Hidden-string stops: CTHttpBase registers "http" under "" (no request leaves), and the failure
        // toast (DialogUtil.toast) inflates the layout named "".
        Resources.NotFoundException toast = assertThrows(Resources.NotFoundException.class, () -> {
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        assertTrue(java.util.Arrays.toString(toast.getStackTrace()).contains(JisLoginImplement.class.getName()));
        assertTrue(server.received("CW6035").isEmpty());
    }
}
