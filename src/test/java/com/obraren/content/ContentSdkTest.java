package com.obraren.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.novel.XiaomanModule;
import com.quavafen.toolwidget.news.NewsLoadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.NovelPage;

@RunWith(RobolectricTestRunner.class)
public class ContentSdkTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/content/info/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("/channels") ? "[\"hot\",\"sport\"]"
                    : "[{\"hotTitle\":\"Rain tomorrow\",\"hotImage\":\"http://127.0.0.1/a.png\",\"hotCount\":1200}]";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ContentParams params(String host) {
        return new ContentParams().setServerHost(host).setContentKeyConfig(new ContentKeyConfig()
                .setXiaomanContentAppKey("xm-key").setXiaomanContentSecretKey("xm-secret"));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void infoStreamLoadsTheFirstChannelsHotList() throws Exception {
        ContentSdk.init(RuntimeEnvironment.getApplication(),
                params("http://127.0.0.1:" + server.getAddress().getPort()));
        List<List<InfoData>> answers = new ArrayList<>();
        InfoParams infoParams = InfoParams.newBuilder("news").pageSize(20).requestTimeout(10000)
                .listener(new NewsLoadListener(data -> {
                    answers.add(data);
                    return Unit.INSTANCE;
                })).build();

        ContentSdk.api().load(RuntimeEnvironment.getApplication(), infoParams);
        await(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        assertEquals("Rain tomorrow", answers.get(0).get(0).getHotTitle());
        assertEquals(1200, answers.get(0).get(0).getHotCount());
        assertTrue(requests.get(1), requests.get(1).contains("channel=hot") && requests.get(1).contains("pageSize=20"));
    }

    @Test
    public void infoStreamFailureAnswersNull() throws Exception {
        server.stop(0);
        ContentSdk.init(RuntimeEnvironment.getApplication(),
                params("http://127.0.0.1:" + server.getAddress().getPort()));
        List<Object> answers = new ArrayList<>();
        ContentSdk.api().load(RuntimeEnvironment.getApplication(), InfoParams.newBuilder("news")
                .requestTimeout(2000).listener(new NewsLoadListener(data -> {
                    answers.add(String.valueOf(data));
                    return Unit.INSTANCE;
                })).build());
        await(() -> !answers.isEmpty());

        assertEquals("null", answers.get(0));
    }

    @Test
    public void xiaomanModuleLoadsNovelOnlyWithItsKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NovelPage> pages = new ArrayList<>();
        NovelParams novelParams = new NovelParams().setListener(pages::add);

        ContentSdk.init(app, new ContentParams().setContentKeyConfig(new ContentKeyConfig()));
        ContentSdk.getModule(XiaomanModule.class).loadNovel(activity, novelParams, new ContentConfig());
        assertTrue(pages.isEmpty());

        ContentSdk.init(app, params(null));
        XiaomanModule module = ContentSdk.getModule(XiaomanModule.class);
        assertNotNull(module);
        module.loadNovel(activity, novelParams, new ContentConfig());
        assertEquals(1, pages.size());
        assertNull(ContentSdk.getModule(String.class));
    }
}
