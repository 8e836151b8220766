package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.launch.BaseSdkLauncher;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.MmkvStore;
import com.quavafen.stepaward.StepAwardApplication;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void applicationStartsTheToolLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BucketInitializer.getApplication());
        assertTrue(BucketInitializer.getCallback() instanceof StepAwardApplication.AppConfig);
        // the ad SDK's server host is the app's setting too
        assertEquals(((StepAwardApplication.AppConfig) BucketInitializer.getCallback()).getServerHost(),
                NetSeverUtils.getBaseHost());
        // MMKV was initialised: the store works
        MmkvStore.putString("bootstrap", "ok");
        assertEquals("ok", MmkvStore.getString("bootstrap"));
        // the config service path is hidden: the router falls back to the app's config
        assertSame(BucketInitializer.getCallback(), ModuleRouter.getInstance().getAdService());
        // the launch/crash/analytics services fall back to no-op providers
        assertNotNull(ModuleRouter.getInstance().getLaunchService());
        assertNotNull(ModuleRouter.getInstance().getCrashService());
        assertNotNull(ModuleRouter.getInstance().getAnalyticsService());
    }

    @Test
    public void urlsComeFromTheServerHostSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(StepAwardApplication.AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(StepAwardApplication.AppConfig.KEY_SERVER_HOST, "http://localhost:9").commit();
        assertEquals("http://localhost:9/api/x", NetworkParams.buildUrl("/api/x"));
        assertEquals("http://localhost:9/page", NetworkParams.getWebUrl("/page"));
        assertEquals("http://localhost:9", NetworkParams.getApiHost(false));
        assertNotNull(NetworkParams.buildStatsParams(app));
    }

    /**
     * The app's start initialises the ad SDK through the tool library's launcher, with params from
     * the app's config; the launcher's privacy wrapper clears the debug mode and the cached group
     * info when the user refuses the privacy terms and quits. (Other test classes leave SceneAdSdk started with their own
     * params, so the start runs again here from a stopped SDK.)
     */
    @Test
    public void applicationStartsTheAdSdkThroughTheLauncher() throws Exception {
        Field initialized = SceneAdSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        StepAwardApplication app = (StepAwardApplication) RuntimeEnvironment.getApplication();
        app.onCreate();

        assertTrue(SceneAdSdk.isSdkInitialized());
        SceneAdParams params = SceneAdSdk.getAdParams();
        StepAwardApplication.AppConfig config = (StepAwardApplication.AppConfig) BucketInitializer.getCallback();
        assertEquals(config.getChannel(), params.getActivityChannel());
        assertEquals(config.getPrdId(), params.getPrdid());
        assertEquals(MainActivity.class, params.getMainActivityClass());
        assertTrue(params.getPrivacyPolicyListener() instanceof BaseSdkLauncher.PrivacyPolicyWrapper);

        ConfigStore.setDebugMode(true);
        ConfigStore.setCachedString("{\"desc\":\"group\"}");
        params.getPrivacyPolicyListener().onFinish();
        assertFalse(ConfigStore.isDebugMode());
        assertEquals("", ConfigStore.getCachedString());
    }
}
