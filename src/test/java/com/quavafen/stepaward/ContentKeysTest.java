/*
 * Writes content SDK keys into the app's settings and checks which content modules then answer.
 * The novel and integral-wall modules answer their listeners at once and the wall's open event
 * reaches the app's server host; the video module answers only after the launcher starts the ad
 * SDK again with the id in its params. The OAID and the ad SDK params are changed on the way and
 * put back in finally, since other test classes share this static SDK state.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obraren.content.ContentSdk;
import com.obraren.content.integral.JuXiangWanModule;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.novel.XiaomanModule;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.obraren.content.video.KsModule;
import com.obraren.content.video.VideoListener;
import com.obraren.content.video.VideoParams;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.quavafen.stepaward.StepAwardApplication.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.VideoPage;

@RunWith(RobolectricTestRunner.class)
public class ContentKeysTest {

    /** With the content keys in the app's settings, the modules that the app's start gave them to start. */
    @Test
    public void contentKeysInTheSettingsStartTheNovelIntegralWallAndKuaishouModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saved so finally can put the device id back after this test sets its own.
        String oaid = SceneAdSdk.getDeviceIds().getOaid();
        SceneAdSdk.withOaid("oaid-1");
        SceneAdParams appParams = SceneAdSdk.getAdParams();
        // During the test this server is the app's server host, so the wall's event request can be
        // counted on it.
        try (TestServer server = TestServer.start(app, "{}")) {
            app.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(AppConfig.KEY_XIAOMAN_APP_KEY, "xm-key")
                    .putString(AppConfig.KEY_XIAOMAN_SECRET_KEY, "xm-secret")
                    .putString(AppConfig.KEY_JUXIANGWAN_TOKEN, "jxw-token")
                    .putString(AppConfig.KEY_KUAISHOU_APP_ID, "ks-id").commit();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // A thread-safe list, since answers may be added from whatever thread runs a listener.
            List<String> answers = new CopyOnWriteArrayList<>();

            ContentSdk.getModule(XiaomanModule.class).loadNovel(activity,
                    new NovelParams().setListener(page -> answers.add("novel")), new ContentConfig());
            JuXiangWanModule wall = ContentSdk.getModule(JuXiangWanModule.class);
            wall.setListener(new JuXiangWanListener() {
                @Override
                public void onSuccess() {
                    answers.add("wall");
                }

                @Override
                public void onError(String msg) {
                    answers.add(msg);
                }
            });
            wall.setShowModule(JuXiangWanLabel.all);
            wall.startSdk(activity, new SceneConfig("mid-1"));
            // Both listeners already ran inside the calls themselves, in call order.
            assertEquals(List.of("novel", "wall"), answers);
            // the wall's open event goes to the content server, the app's server host
            TestServer.awaitMain(() -> server.requests() > 0);

            // the Kuaishou id goes into the ad SDK's params when the launcher starts the SDK:
            // KsModule, silent without it, answers its listener once the SDK started with it
            VideoParams video = new VideoParams().setListener(new VideoListener() {
                @Override
                public void onLoaded(VideoPage videoPage) {
                    answers.add("video");
                }

                @Override
                public void onLoadedError(String msg) {
                    answers.add("video error");
                }
            });
            ContentSdk.getModule(KsModule.class).loadVideo(activity, video, new ContentConfig());
            // Still two: the SDK was started before the id was in the settings.
            assertEquals(2, answers.size());
            // Marks the SDK as stopped so setRunning starts it again and builds new params that
            // include the id from the settings.
            ReflectionHelpers.setStaticField(SceneAdSdk.class, "initialized", false);
            new StepAwardSdkLauncher().setRunning(app, true);
            ContentSdk.getModule(KsModule.class).loadVideo(activity, video, new ContentConfig());
            // The answer comes through the error callback; what this checks is that the module
            // answers at all once the SDK started with the id.
            assertEquals(List.of("novel", "wall", "video error"), answers);
        } finally {
            SceneAdSdk.withOaid(oaid);
            // Puts back the params from the app's own start, captured before the launcher replaced
            // them.
            SdkTestSupport.restoreSdkParams(appParams);
        }
    }
}
