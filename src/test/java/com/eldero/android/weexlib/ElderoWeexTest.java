package com.eldero.android.weexlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldero.android.complat.utils.CaptchaUtils;
import com.eldero.android.weexlib.captcha.CaptchaModule;
import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.eldero.android.weexlib.communication.CommunicationModule;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.device.DeviceModule;
import com.eldero.android.weexlib.device.GetLocationModule;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.eldero.android.weexlib.launcher.LauncherModule;
import com.eldero.android.weexlib.login.LoginModule;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.eldero.android.weexlib.request.RequestModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** ElderoWeex.initJSSDK registers the modules; the Weex stand-in then calls them as a page's script would. */
@RunWith(RobolectricTestRunner.class)
public class ElderoWeexTest {

    /** The app side of the JIS login (the manifest names the app's own; it is not in the build yet). */
    public static class RecordingJisLogin extends JisLoginModule {
        static final List<String> seen = new ArrayList<>();

        @Override
        public void loginWithInfo(String info) {
            seen.add("login " + info);
        }

        @Override
        public void updateWithInfo(String info) {
            seen.add("update " + info);
        }

        @Override
        public void logout() {
            seen.add("logout");
        }
    }

    private final List<Map<String, Object>> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void invoke(Object data) {
            answers.add((Map<String, Object>) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };

    private Application app;
    private StubServer server;
    private Activity page;
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        ElderoWeex.initJSSDK(app, server.url() + "/weex/", server.url() + "/jis/", server.url() + "/config/");
        page = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(page);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, Object> last() {
        return answers.get(answers.size() - 1);
    }

    private Map<String, Object> call(String module, String method, Object... args) {
        answers.clear();
        instance.callModule(module, method, args);
        ShadowLooper.idleMainLooper();
        return answers.isEmpty() ? null : last();
    }

    @Test
    public void initRegistersEveryModuleUnderItsPageName() {
        Object[][] expected = {
                {"DHCommunication", CommunicationModule.class}, {"DHDevice", DeviceModule.class},
                {"DHLocation", GetLocationModule.class}, {"DHLauncher", LauncherModule.class},
                {"DHUser", LoginModule.class}, {"DHRequest", RequestModule.class}, {"crypto", CryptoModule.class},
                {"captcha", CaptchaModule.class}, {"navigator", WXNavigatorModule.class}, {"auth", SweepFaceModule.class}};
        for (Object[] e : expected) {
            assertEquals((String) e[0], e[1], WXSDKEngine.getModuleClass((String) e[0]));
        }
        assertTrue(JisLoginModule.class.isAssignableFrom(WXSDKEngine.getModuleClass("jislogin")));
        assertEquals(server.url() + "/weex/dist/views/login/index.js", com.eldero.android.utils.Constant.LOGIN_WEEX_URL);
    }

    @Test
    public void communicationAndLauncherHandTheirWorkToThePhone() {
        call("DHCommunication", "call", "{\"phone\":\" 12345 \"}");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
        call("DHCommunication", "sendSMS", "{\"phone\":\"12345\"}");
        assertEquals("smsto:12345", shadowOf(page).getNextStartedActivity().getDataString());

        Map<String, Object> installed = call("DHLauncher", "checkInstalledApps",
                "[\"" + app.getPackageName() + "\",\"no.such.app\"]", callback);
        assertEquals(Arrays.asList(app.getPackageName()), installed.get("data"));
        assertEquals("error", call("DHLauncher", "launchApp", "no.such.app", callback).get("result"));
        assertEquals("error", call("DHLauncher", "checkInstalledApps", "not a list", callback).get("result"));
    }

    @Test
    public void deviceAndLocationAnswerFromThePhone() {
        assertEquals("android", call("DHDevice", "deviceType", callback).get("data"));
        assertEquals(Build.MODEL, call("DHDevice", "deviceModel", callback).get("data"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID),
                call("DHDevice", "deviceUUID", callback).get("data"));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(122.1);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        @SuppressWarnings("unchecked")
        Map<String, Object> where = (Map<String, Object>) call("DHLocation", "currentLoaction", callback).get("data");
        assertEquals(37.5, (Double) where.get("latitude"), 1e-9);
        assertEquals(122.1, (Double) where.get("longitude"), 1e-9);
        assertEquals("111.19km", call("DHLocation", "distance", "{\"latitude\":38.5,\"longitude\":122.1}", callback).get("data"));
    }

    @Test
    public void userModuleFollowsTheJisLogin() throws Exception {
        WXSDKEngine.registerModule("jislogin", RecordingJisLogin.class);
        RecordingJisLogin.seen.clear();
        assertEquals("error", call("DHUser", "getUserInfo", callback).get("result"));
        call("DHUser", "loginApp", callback);
        assertEquals(WXPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String user = "{\"usertype\":2,\"token\":\"t1\",\"name\":\"张三\"}";
        call("jislogin", "loginWithInfo", user, callback);
        assertEquals(Arrays.asList("login " + user), RecordingJisLogin.seen);
        assertEquals(user, call("DHUser", "getUserInfo", callback).get("data"));
        assertEquals(user, call("DHUser", "getTicket", callback).get("data"));

        call("jislogin", "logout", callback);
        assertEquals("logout", RecordingJisLogin.seen.get(1));
        assertEquals("error", call("DHUser", "logoutApp", callback).get("result"));
    }

    @Test
    public void userModuleAnswersThePageWhenTheTicketRequestFails() throws Exception {
        WXSDKEngine.registerModule("jislogin", RecordingJisLogin.class);
        call("jislogin", "loginWithInfo", "{\"usertype\":1,\"token\":\"t1\",\"name\":\"张三\"}", callback);
        answers.clear();
        instance.callModule("DHUser", "getTicket", callback);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, answers.size());
        assertEquals("error", last().get("result"));
    }

    @Test
    public void requestCaptchaNavigatorAndAuthAnswerThePage() throws Exception {
        answers.clear();
        instance.callModule("DHRequest", "request", "{\"url\":\"" + server.url() + "/h5/guide.html\",\"data\":\"{\\\"q\\\":\\\"1\\\"}\","
                + "\"header\":\"{}\",\"type\":\"get\"}", callback);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("success", last().get("result"));
        assertTrue(String.valueOf(last().get("data")).contains("<h1>guide</h1>"));

        assertTrue(((String) call("captcha", "generateCaptchaWithSize", "{\"width\":120,\"height\":40}", callback).get("data")).length() > 0);
        call("captcha", "showCaptcha", callback);
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) box.getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(CaptchaUtils.getInstance().getCode());
        form.getChildAt(2).performClick();
        assertEquals("验证成功", last().get("msg"));

        assertEquals("人脸认证不可用", call("auth", "authWithFace", "{\"name\":\"张三\",\"idcard\":\"370000\"}", callback).get("msg"));

        call("navigator", "setNavBarTitle", "{\"title\":\"办事\"}", callback);
        assertEquals("办事", page.getTitle().toString());
        call("navigator", "push", "{\"url\":\"" + server.url() + "/weex/dist/views/a/index.js\"}", callback);
        assertEquals(WXPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("error", call("navigator", "push", "{}", callback).get("result"));
        call("navigator", "close", "{}", callback);
        assertTrue(page.isFinishing());
    }
}
