package com.quavafen.stepaward;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.obraren.tool.utils.LogUtils2;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import com.quavafen.stepaward.module.lauch.LaunchActivity;

import cn.jpush.android.api.JPushInterface;
import unnamed.ConfigStore;
import unnamed.PrivacyHelper;

/**
 * The Application runs the launcher's SDK inits that need no consent and its switch request and,
 * when the user has agreed to the privacy terms, Umeng's full init and JPush. (The Application ran
 * before a test's server was up, so each test runs its start again, as BootstrapTest does.)
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStagesTest {

    /** A fresh process: no Umeng init, no screen started (tag-less debug logging throws, see README), switch off. */
    @Before
    @After
    public void resetStaticState() {
        ReflectionHelpers.setStaticField(UMConfigure.class, "channel", null);
        ReflectionHelpers.setStaticField(UMConfigure.class, "initialized", false);
        LogUtils2.setEnabled(false);
        ConfigStore.setEnabledFlag(false);
        ConfigStore.setCachedString("");
    }

    @Test
    public void startRunsBuglyUmengsPreInitTheDeviceInfoReportAndTheSwitchRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (TestServer server = TestServer.start(app, TestServer.ok("true"))) {
            ((StepAwardApplication) app).onCreate();
            // the request names are hidden: the device-info report is the start's one request with a parameter
            TestServer.awaitMain(() -> server.bodies().contains("{\"\":{\"\":\"\"}}") && CrashReport.getContext() == app);
            // the server's switch (every request gets the same answer) is kept
            TestServer.awaitMain(ConfigStore::isFlagEnabled);

            // 3 s: Umeng's pre-init; its full init waits for consent
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            TestServer.awaitMain(() -> ReflectionHelpers.getStaticField(UMConfigure.class, "channel") != null);
            assertFalse(UMConfigure.isInit());
        }
    }

    @Test
    public void startAfterThePrivacyTermsWereAgreedInitialisesUmengAndJPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(true);
        ((StepAwardApplication) app).onCreate();

        // 3 s: Umeng's init; 7 s: JPush's
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        TestServer.awaitMain(() -> UMConfigure.isInit() && !JPushInterface.getRegistrationID(app).isEmpty());
    }

    @Test
    public void launcherScreenKeepsTheServersGroupThenRequestsTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (TestServer server = TestServer.start(app, TestServer.ok("[{\"desc\":\"\"}]"))) {
            Robolectric.buildActivity(LaunchActivity.class).create();
            // the group whose description matches (hidden: empty) is kept, then the config is asked for after 5 s
            TestServer.awaitMain(() -> "{\"desc\":\"\"}".equals(ConfigStore.getCachedString()));
            int requests = server.requests();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            TestServer.awaitMain(() -> server.requests() > requests);
        }
    }
}
