/*
 * Tests of the SDK's network layer against a local TestServer. The TestServer answers every
 * request with a fixed body and records each request for the test to poll. The GET test checks the
 * reply text and the request line. The WeChat test follows a login success through to the JSON
 * answer handed to the bridge. The gzip test unpacks the posted body. The ad service is registered
 * before each test.
 */
package com.obraren.sceneadsdk.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.base.wx.DefaultWxLoginListener;
import com.obraren.sceneadsdk.base.wx.WxBindResult;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    /**
     * Callbacks are delivered on the main thread, so the loop idles the main looper until the
     * reference is set; after 10 s it returns anyway, leaving null for the assertions to catch.
     */
    private static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() {
        SdkTestSupport.registerAdService();
    }

    @Test
    public void getRequestHandsBackTheServersText() throws Exception {
        try (TestServer server = SdkTestSupport.server("pong")) {
            AtomicReference<String> reply = new AtomicReference<>();
            GETNetRequest.requestBuilder(RuntimeEnvironment.getApplication())
                    .Url(server.url() + "/ping")
                    .Success(reply::set)
                    .build()
                    .request();
            idleUntil(reply);
            assertEquals("pong", reply.get());
            // Polling waits at most 1 s; a null here means no request reached the server.
            TestServer.Request received = server.received.poll(1, TimeUnit.SECONDS);
            assertEquals("GET", received.method);
            assertEquals("/ping", received.path);
        }
    }

    /**
     * WeChat login result -> WxBindManager -> WxBindNetController -> SecurityNetRequest (AES body)
     * -> the server -> the bind result as JSON to the JS bridge. The AES key, IV and algorithm are
     * hidden (empty) strings, so the response cannot be decrypted: the bridge gets a failed result
     * and the decryption error is tracked.
     */
    @Test
    public void weChatBindPostsToTheServerAndAnswersTheBridge() throws Exception {
        // Registering again hands the test the service object, so it can set the login callback
        // and later read the errors it tracked.
        SdkTestSupport.AdService service = SdkTestSupport.registerAdService();
        service.wxLoginCallback = new DefaultWxLoginListener(null);
        try (TestServer server = SdkTestSupport.server("c2VjcmV0")) {
            AtomicReference<String> bridge = new AtomicReference<>();
            // A successful login with the fixture user starts the bind request; the answer for the
            // bridge only arrives later, on the main thread.
            new DefaultWxLoginListener(bridge::set).onLoginSuccess(SdkTestSupport.wxUser());
            idleUntil(bridge);

            TestServer.Request received = server.received.poll(1, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("POST", received.method);
            assertNotNull(bridge.get());
            WxBindResult result = JSON.parseObject(bridge.get(), WxBindResult.class);
            assertFalse(result.isSuccess());
            // The result parsed from the bridge's JSON carries code -1, the same code a failed
            // login gives in WxBindTest.
            assertEquals(-1, result.getCode());
            assertTrue(service.trackedErrors.size() > 0);
        }
    }

    @Test
    public void gzipRequestPostsTheCompressedJson() throws Exception {
        try (TestServer server = SdkTestSupport.server("{}")) {
            // The request is added straight to the queue with no listeners, so only what reaches
            // the server is checked, and the poll allows it up to 10 s.
            NetWorker.getRequestQueue(RuntimeEnvironment.getApplication()).add(new QuavafenJsonObjectGzipRequest(
                    Request.Method.POST, server.url() + "/stat", new JSONObject().put("steps", 10), "{}", null, null));
            TestServer.Request received = server.received.poll(10, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("POST", received.method);
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            // The body is turned back into bytes with ISO-8859-1, which maps each char from 0 to
            // 255 to one byte. The gzip stream is therefore recovered only if the server kept one
            // char per received byte.
            new GZIPInputStream(new ByteArrayInputStream(received.body.getBytes(StandardCharsets.ISO_8859_1))).transferTo(json);
            assertEquals("{\"steps\":10}", json.toString("UTF-8"));
        }
    }
}
