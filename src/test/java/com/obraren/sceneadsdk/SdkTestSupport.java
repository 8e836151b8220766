package com.obraren.sceneadsdk;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.wx.IWxLoginResultCallback;
import com.obraren.sceneadsdk.base.wx.WxUserInfo;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A loopback HTTP server standing for the SDK's backend, and the SDK service that the ad core
 * registers in the app (its application, ak/sk, error tracking).
 */
public final class SdkTestSupport {

    /** Records what the app's ad listener hears, in order. */
    public static final class AdEvents extends SimpleAdListener {
        public final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed");
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onRewardFinish() {
            events.add("reward");
        }
    }

    public static final class Received {
        public final String method;
        public final String path;
        /** The body's bytes, one char each (ISO-8859-1). */
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /**
     * A plain socket server: the SDK's header name is a hidden (empty) string, which stricter
     * HTTP servers refuse before any handler sees the request.
     */
    public static final class Server implements AutoCloseable {
        public final LinkedBlockingQueue<Received> requests = new LinkedBlockingQueue<>();
        private final ServerSocket socket;

        public Server(int status, String reply) throws Exception {
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(() -> {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                        String[] requestLine = in.readLine().split(" ");
                        int length = 0;
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("content-length:")) {
                                length = Integer.parseInt(line.substring(15).trim());
                            }
                        }
                        char[] body = new char[length];
                        int read = 0;
                        while (read < length) {
                            int n = in.read(body, read, length - read);
                            if (n < 0) {
                                break;
                            }
                            read += n;
                        }
                        requests.add(new Received(requestLine[0], requestLine[1], new String(body, 0, read)));
                        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                        OutputStream os = client.getOutputStream();
                        os.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + out.length
                                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        os.write(out);
                        os.flush();
                    } catch (Exception ignored) {
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
            NetSeverUtils.setHost(url());
        }

        public String url() {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    public static final class AdService implements IModuleSceneAdService {
        public final List<JSONObject> trackedErrors = new CopyOnWriteArrayList<>();
        public IWxLoginResultCallback wxLoginCallback;

        @Override
        public Application getApplication() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getAk() {
            return "";
        }

        @Override
        public String getSk() {
            return "";
        }

        @Override
        public IWxLoginResultCallback getWxLoginCallback() {
            return wxLoginCallback;
        }

        @Override
        public String getSDKVersionName() {
            return "1.0";
        }

        @Override
        public int getSDKVersionCode() {
            return 1;
        }

        @Override
        public void trackError(JSONObject errorInfo) {
            trackedErrors.add(errorInfo);
        }
    }

    /**
     * Starts the SDK again, for this test's app (it starts once per process, and each test has a
     * new app), with the given parameters; returns the parameters that it ran with before.
     */
    public static SceneAdParams restartSdk(SceneAdParams params) {
        SceneAdParams earlier = SceneAdSdk.getAdParams();
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "initialized", false);
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), params);
        return earlier;
    }

    /** Puts back the parameters that {@link #restartSdk} returned, for the tests that run later. */
    public static void restoreSdkParams(SceneAdParams earlier) {
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "adParams", earlier);
    }

    public static AdService registerAdService() {
        AdService service = new AdService();
        ModuleService.registerService(IModuleSceneAdService.class, service);
        return service;
    }

    public static WxUserInfo wxUser() {
        WxUserInfo info = new WxUserInfo();
        info.setIconUrl("icon");
        info.setNickName("nick");
        info.setOpenId("open");
        info.setUnionId("union");
        return info;
    }

    private SdkTestSupport() {
    }
}
