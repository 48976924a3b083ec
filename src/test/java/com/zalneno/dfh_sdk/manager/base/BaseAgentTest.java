package com.zalneno.dfh_sdk.manager.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.common.RequestInvalidException;
import com.zalneno.smw.serveragent.UserAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agents' wire format: request head and sign, response and error codes. */
@RunWith(RobolectricTestRunner.class)
public class BaseAgentTest {

    private HttpServer server;
    private final AtomicReference<String> lastPath = new AtomicReference<String>();
    private final AtomicReference<String> lastBody = new AtomicReference<String>();
    private volatile int status = 200;
    private volatile String answer = "";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    InputStream in = ex.getRequestBody();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    lastPath.set(ex.getRequestURI().getPath());
                    lastBody.set(new String(buf.toByteArray(), "UTF-8"));
                    byte[] out = answer.getBytes("UTF-8");
                    ex.sendResponseHeaders(status, out.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(out);
                    os.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
        System.setProperty("city.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("city.server.url");
    }

    /** An agent whose protected parts the tests reach. */
    private static class ProbeAgent extends BaseAgent {
        private final ProbeCreator creator = new ProbeCreator();

        ProbeAgent() {
            mRestCreator = creator;
        }

        private class ProbeCreator extends RestCreator {
            @Override
            protected JSONObject parseResponseStr(String response, int userId) {
                return parseDefault(response);
            }

            HashMap<String, String> head(String body, ContentValues headparams) {
                return createHttpHeaderStr(body, headparams);
            }
        }

        HashMap<String, String> head(String body, ContentValues headparams) {
            return creator.head(body, headparams);
        }

        int error(int httpCode, String body) {
            return parseError(httpCode, body);
        }

        void require(ContentValues values, String key) throws Exception {
            setJSONRequestField(values, key, new JSONObject(), true, DataType.dtString);
        }
    }

    private static String expectedSign(String appId, String body, String appKey) throws Exception {
        String base64 = android.util.Base64.encodeToString((appId + body).getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(base64.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte x : md5) {
            hex.append(String.format("%02x", x & 0xff));
        }
        byte[] key = new byte[24];
        byte[] raw = appKey.getBytes("UTF-8");
        System.arraycopy(raw, 0, key, 0, Math.min(24, raw.length));
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return android.util.Base64.encodeToString(c.doFinal(hex.toString().getBytes("UTF-8")), android.util.Base64.NO_WRAP);
    }

    @Test
    public void headCarriesAppIdVersionTicketAndSign() throws Exception {
        String body = "{\"login\":\"13800000000\"}";
        ContentValues headparams = new ContentValues();
        headparams.put("current_access_ticket", "TICKET");
        HashMap<String, String> head = new ProbeAgent().head(body, headparams);

        assertEquals(CityConfig.APP_ID, head.get("appid"));
        assertEquals("2.0", head.get("version"));
        assertEquals("TICKET", head.get("accessTicket"));
        assertEquals(expectedSign(CityConfig.APP_ID, body, CityConfig.APP_KEY), head.get("sign"));
    }

    @Test
    public void httpErrorsMapToAgentCodes() {
        ProbeAgent agent = new ProbeAgent();
        assertEquals(2276, agent.error(403, null));
        assertEquals(701, agent.error(404, null));
        assertEquals(700, agent.error(503, null));
        assertEquals(900902, agent.error(500, "{\"errCode\":900902,\"errMsg\":\"invalid ticket\"}"));
        assertEquals(702, agent.error(500, "not json"));
    }

    @Test(expected = RequestInvalidException.class)
    public void missingRequiredFieldIsRequestInvalid() throws Exception {
        new ProbeAgent().require(new ContentValues(), "siteId");
    }

    /**
     * Hidden-string stop: CTHttpBase registers its plain scheme under StringDecryptor.decrypt("")
     * = "", so "http" is not registered, no request leaves and the agent answers 702.
     */
    @Test
    public void requestStopsAtTheHiddenSchemeName() throws Exception {
        answer = "{\"head\":{\"rtnCode\":\"000000\",\"rtnMsg\":\"ok\"}}";
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger();
        final AtomicReference<JSONObject> json = new AtomicReference<JSONObject>();
        new UserAgent().vertifyUserLoginInfo(new HashMap<String, Object>(), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int error, JSONObject response) {
                code.set(error);
                json.set(response);
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        assertEquals(702, code.get());
        assertNull(json.get());
        assertNull(lastPath.get());
    }
}
