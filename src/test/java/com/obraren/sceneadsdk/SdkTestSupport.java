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
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's backend (a TestServer), and the SDK service that the ad core registers in the app
 * (its application, ak/sk, error tracking).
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

    /** The SDK's backend: a {@link TestServer} that the SDK's host setting points at. */
    public static TestServer server(String reply) throws Exception {
        TestServer server = TestServer.start(reply);
        NetSeverUtils.setHost(server.url() + "/");
        return server;
    }

    /** The data of the secure request that contains the key, as the request logged it (debug log on). */
    public static JSONObject loggedRequest(String key) throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String msg = item.msg;
            if (msg != null && msg.startsWith("{") && msg.contains("\"" + key + "\"")) {
                return new JSONObject(msg);
            }
        }
        return null;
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
