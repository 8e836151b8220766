package com.obraren.sceneadsdk.mobvistacore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.BidResponse;

@RunWith(RobolectricTestRunner.class)
public class MintegralTest {

    private ServerSocket server;
    private final AtomicReference<String> requestLine = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.initSdk(app, new SceneAdParams());
        if (ModuleService.getService(IModuleSceneAdService.class) == null) {
            // what the app registers for the SDK's secure requests: no access keys here
            ModuleService.registerService(IModuleSceneAdService.class, new IModuleSceneAdService() {
                public Application getApplication() { return app; }
                public Context getApplicationContext() { return app; }
                public String getAk() { return null; }
                public String getSk() { return null; }
                public IWxLoginResultCallback getWxLoginCallback() { return null; }
                public String getSDKVersionName() { return "1"; }
                public int getSDKVersionCode() { return 1; }
                public void trackError(JSONObject errorInfo) { }
            });
        }
        // a plain HTTP server on the loopback: it records the request line and answers "ok"
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String first = in.readLine();
                    int length = 0;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    requestLine.compareAndSet(null, first);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException ignored) {
                    // closed
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
        NetSeverUtils.setHost("http://127.0.0.1:" + server.getLocalPort());
        LogUtils.setDebug(true);
    }

    @After
    public void tearDown() throws IOException {
        LogUtils.setDebug(false);
        server.close();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /** The bid request that the secure request logged before sending it (debug log on). */
    private static JSONObject loggedBidRequest() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String msg = item.msg;
            if (msg != null && msg.startsWith("{") && msg.contains("\"device\"")) {
                return new JSONObject(msg);
            }
        }
        return null;
    }

    @Test
    public void s2sBidRequestIsBuiltFromDeviceValuesAndSentToTheConfiguredHost() throws Exception {
        AtomicReference<BidResponse> answer = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        MobvistaAdController.getInstance().requestAd("mb-app", new AdWorkerParams(), AdSourceType.REWARD_VIDEO,
                "unit", "buyer-1", new ICommonRequestListener<BidResponse>() {
                    @Override
                    public void onSuccess(BidResponse data) {
                        answer.set(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        failure.set(String.valueOf(msg));
                    }
                });

        JSONObject request = loggedBidRequest();
        assertNotNull(request);
        assertEquals("mb-app", request.getJSONObject("app").getString("id"));
        assertEquals("buyer-1", request.getJSONObject("user").getString("buyeruid"));
        assertEquals(1, request.getInt("at"));
        JSONObject device = request.getJSONObject("device");
        assertEquals(Build.MANUFACTURER, device.getString("make"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.RELEASE, device.getString("osv"));
        assertEquals(1, device.getInt("devicetype"));
        assertTrue(device.getInt("h") > 0 && device.getInt("w") > 0);

        // the request goes out to the configured host; the answer, which the hidden cipher cannot
        // read, comes back to the listener as a failure
        assertNotNull(await(failure));
        assertTrue(requestLine.get().startsWith("POST "));
        assertNull(answer.get());
    }
}
