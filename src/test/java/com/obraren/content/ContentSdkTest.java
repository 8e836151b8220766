/*
 * Robolectric tests of ContentSdk against a local TestServer: each test initialises the SDK with
 * ContentParams, calls a module or the info API, and checks what the listeners collected. Network
 * callbacks arrive on the main looper, so await keeps idling it while polling a condition. Tests
 * that switch keys call init again and fetch modules anew, so each step sees the configuration
 * just given.
 */
package com.obraren.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.integral.JuXiangWanModule;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.novel.XiaomanModule;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.quavafen.stepaward.TestServer;
import com.quavafen.toolwidget.news.NewsLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.NovelPage;

@RunWith(RobolectricTestRunner.class)
public class ContentSdkTest {

    private TestServer server;

    /**
     * Starts the server with a one-item hot list and gives /channels two channel names; the SDK is
     * expected to ask for channels first and then load the first one, hot.
     */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start("[{\"hotTitle\":\"Rain tomorrow\",\"hotImage\":\"http://127.0.0.1/a.png\",\"hotCount\":1200}]");
        server.setBody("/channels", "[\"hot\",\"sport\"]");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * With a null host, as in the novel test, only the Xiaoman keys are set.
     */
    private ContentParams params(String host) {
        return new ContentParams().setServerHost(host).setContentKeyConfig(new ContentKeyConfig()
                .setXiaomanContentAppKey("xm-key").setXiaomanContentSecretKey("xm-secret"));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits at most 10 seconds, checking every 20 ms; on timeout it returns quietly and the
        // test's assertions fail instead.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling runs callbacks the SDK posted to the main thread, which would otherwise never
            // run in a Robolectric test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void infoStreamLoadsTheFirstChannelsHotList() throws Exception {
        ContentSdk.init(RuntimeEnvironment.getApplication(), params(server.url()));
        List<List<InfoData>> answers = new ArrayList<>();
        InfoParams infoParams = InfoParams.newBuilder("news").pageSize(20).requestTimeout(10000)
                .listener(new NewsLoadListener(data -> {
                    answers.add(data);
                    return Unit.INSTANCE;
                })).build();

        ContentSdk.api().load(RuntimeEnvironment.getApplication(), infoParams);
        await(() -> !answers.isEmpty());

        // Exactly one answer: the listener is called once per load.
        assertEquals(1, answers.size());
        assertEquals("Rain tomorrow", answers.get(0).get(0).getHotTitle());
        assertEquals(1200, answers.get(0).get(0).getHotCount());
        // The first recorded request, for the channel list, is dropped so the next poll gives the
        // hot-list request with channel=hot and pageSize=20.
        server.received.poll();
        String hotList = server.received.poll().path;
        assertTrue(hotList, hotList.contains("channel=hot") && hotList.contains("pageSize=20"));
    }

    @Test
    public void infoStreamFailureAnswersNull() throws Exception {
        // Closing first leaves the SDK pointed at a port nothing answers on, so the load fails.
        server.close();
        ContentSdk.init(RuntimeEnvironment.getApplication(), params(server.url()));
        List<Object> answers = new ArrayList<>();
        ContentSdk.api().load(RuntimeEnvironment.getApplication(), InfoParams.newBuilder("news")
                .requestTimeout(2000).listener(new NewsLoadListener(data -> {
                    answers.add(String.valueOf(data));
                    return Unit.INSTANCE;
                })).build());
        await(() -> !answers.isEmpty());

        // A failed load hands the listener null, which String.valueOf turns into "null".
        assertEquals("null", answers.get(0));
    }

    @Test
    public void xiaomanModuleLoadsNovelOnlyWithItsKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NovelPage> pages = new ArrayList<>();
        NovelParams novelParams = new NovelParams().setListener(pages::add);

        // With an empty key config, loadNovel returns without calling the listener.
        ContentSdk.init(app, new ContentParams().setContentKeyConfig(new ContentKeyConfig()));
        ContentSdk.getModule(XiaomanModule.class).loadNovel(activity, novelParams, new ContentConfig());
        assertTrue(pages.isEmpty());

        // With both Xiaoman keys set, one page reaches the listener.
        ContentSdk.init(app, params(null));
        XiaomanModule module = ContentSdk.getModule(XiaomanModule.class);
        assertNotNull(module);
        module.loadNovel(activity, novelParams, new ContentConfig());
        assertEquals(1, pages.size());
        // A class with no registered module gives null.
        assertNull(ContentSdk.getModule(String.class));
    }

    @Test
    public void juXiangWanWallStartsOnlyWithItsPlaceTokenAndOaid() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        JuXiangWanListener listener = new JuXiangWanListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(String msg) {
                results.add(msg);
            }
        };

        // Without a JuXiangWan token the start fails at once with an error naming the token.
        ContentSdk.init(app, new ContentParams().setContentKeyConfig(new ContentKeyConfig()));
        JuXiangWanModule module = ContentSdk.getModule(JuXiangWanModule.class);
        module.setListener(listener);
        module.setShowModule(JuXiangWanLabel.all);
        module.startSdk(activity, new SceneConfig("mid-1"));
        assertEquals(1, results.size());
        assertTrue(results.get(0).contains("Token"));

        ContentSdk.init(app, new ContentParams().setContentKeyConfig(new ContentKeyConfig().setJuxiangwanToken("jxw")));
        module = ContentSdk.getModule(JuXiangWanModule.class);
        module.setListener(listener);
        module.setShowModule(JuXiangWanLabel.all);
        // An empty mid gives the second error, mentioning mid.
        module.startSdk(activity, new SceneConfig(""));
        // With the oaid emptied, a valid mid still fails with an initialisation error, the third
        // result.
        SceneAdSdk.withOaid("");
        module.startSdk(activity, new SceneConfig("mid-1"));
        assertEquals(3, results.size());
        assertTrue(results.get(1).contains("mid"));
        assertTrue(results.get(2).contains("初始化失败"));

        // With a token, mid and oaid all present the listener hears success and a dialog is shown.
        SceneAdSdk.withOaid("oaid-1");
        module.startSdk(activity, new SceneConfig("mid-1"));
        assertEquals("ok", results.get(3));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
