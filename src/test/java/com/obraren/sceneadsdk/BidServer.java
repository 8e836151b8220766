package com.obraren.sceneadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A plain HTTP server on the loopback that the SDK's host setting points at: it records the first
 * request line and answers "ok". With the debug log on, secure requests log their data.
 */
public final class BidServer implements Closeable {

    public final AtomicReference<String> requestLine = new AtomicReference<>();
    private final ServerSocket server;

    public BidServer() throws IOException {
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
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(this::serve);
        serve.setDaemon(true);
        serve.start();
        NetSeverUtils.setHost("http://127.0.0.1:" + server.getLocalPort());
        LogUtils.setDebug(true);
    }

    private void serve() {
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
    }

    /** The data of the secure request that contains the key, as the request logged it. */
    public static JSONObject loggedRequest(String key) throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String msg = item.msg;
            if (msg != null && msg.startsWith("{") && msg.contains("\"" + key + "\"")) {
                return new JSONObject(msg);
            }
        }
        return null;
    }

    /** Runs the main looper until the reference is set (at most 10 s). */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Override
    public void close() throws IOException {
        LogUtils.setDebug(false);
        server.close();
    }
}
