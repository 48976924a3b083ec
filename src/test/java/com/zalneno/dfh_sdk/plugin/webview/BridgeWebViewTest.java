package com.zalneno.dfh_sdk.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The bridge's message rules: page message in, handler by name, answer out to the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private BridgeWebView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BridgeWebView(activity);
        view.setDefaultHandler(new DefaultHandler());
    }

    private JSONObject lastAnswer() throws Exception {
        ShadowLooper.idleMainLooper();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 2));
    }

    @Test
    public void namedHandlerGetsDataAndItsAnswerGoesBackUnderTheCallbackId() throws Exception {
        view.registerHandler("echo", (data, function) -> function.onCallBack("got " + data));
        view.handleMessage("{\"handlerName\":\"echo\",\"data\":\"a'\\\"b\",\"callbackId\":\"cb_1\"}");
        JSONObject answer = lastAnswer();
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("got a'\"b", answer.getString("responseData"));
    }

    @Test
    public void unknownHandlerGoesToTheDefaultHandlerWhichAnswersNull() throws Exception {
        view.registerHandler("echo", (data, function) -> function.onCallBack(data));
        view.handleMessage("{\"handlerName\":\"nope\",\"data\":\"x\",\"callbackId\":\"cb_2\"}");
        JSONObject answer = lastAnswer();
        assertEquals("cb_2", answer.getString("responseId"));
        assertTrue(answer.isNull("responseData"));
    }

    @Test
    public void messageWithoutCallbackIdOrNotJsonGetsNoAnswer() {
        final String[] seen = new String[1];
        view.registerHandler("log", (data, function) -> {
            seen[0] = data;
            function.onCallBack("ignored");
        });
        view.handleMessage("{\"handlerName\":\"log\",\"data\":\"hello\"}");
        view.handleMessage("not json");
        ShadowLooper.idleMainLooper();
        assertEquals("hello", seen[0]);
        assertNull(shadowOf(view).getLastEvaluatedJavascript());
    }
}
