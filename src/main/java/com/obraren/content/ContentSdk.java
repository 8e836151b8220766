/*
 * Starts the content modules present in the app and connects the SDK to the content server. init
 * stores the application and parameters in static fields and builds the module list; getParams,
 * getModule and url read them later, so requests made before init fail with an IOException.
 * Background work goes to a shared thread pool through execute, and results come back on the main
 * thread through runOnMain. Api is the app's entry to the info stream and the scenes.
 */
package com.obraren.content;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.scene.xiaoman.XiaomanScene;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The content SDK: started once with the app's {@link ContentParams}, it starts the platform
 * modules that the app contains and serves the info stream and the Xiaoman scenes from the
 * content server.
 */
public final class ContentSdk {

    private static final String TAG = "ContentSdk";
    /**
     * Looked up by name at init; a class absent from the app is skipped, and this order is the
     * order getModule searches.
     */
    private static final String[] MODULES = {
            "com.obraren.content.video.KsModule",
            "com.obraren.content.novel.XiaomanModule",
            "com.obraren.content.integral.JuXiangWanModule",
    };

    /**
     * A cached pool creates threads as needed, so background tasks do not queue behind one
     * another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<BaseContentModule> modules = new ArrayList<>();
    private static final Api api = new Api();

    private static Application application;
    private static ContentParams params;

    private ContentSdk() {
    }

    public static void init(Application app, ContentParams contentParams) {
        application = app;
        params = contentParams;
        // Cleared first so that a repeated init replaces the modules instead of doubling them.
        modules.clear();
        for (String name : MODULES) {
            BaseContentModule module;
            try {
                module = (BaseContentModule) Class.forName(name).newInstance();
            } catch (Exception e) {
                continue;
            }
            // The result is ignored: a module whose start failed is still kept, and its checkInit
            // retries the start when the module is used.
            module.init(app, contentParams);
            modules.add(module);
        }
    }

    public static Api api() {
        return api;
    }

    /** The started module of the given type, or null when the app does not contain it. */
    public static <T> T getModule(Class<T> type) {
        // Returns the first matching module, so an interface type finds whichever module
        // implements it.
        for (BaseContentModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    public static ContentParams getParams() {
        return params;
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    /** The content server's URL for a path; throws when the SDK was not started with a host. */
    public static String url(String path) throws IOException {
        // Null params means init has not run, and an empty host means it ran without one; both
        // surface as IOException.
        if (params == null || TextUtils.isEmpty(params.getServerHost())) {
            throw new IOException("ContentSdk is not initialised with a server host");
        }
        // Joined as plain strings: every path here starts with a slash, so the host should end
        // without one.
        return params.getServerHost() + path;
    }

    public static String get(String path, int timeoutMillis) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
        // The same value bounds both connect and read; HttpURLConnection treats 0, which
        // InfoParams keeps when no timeout is set, as no limit.
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        return read(connection);
    }

    public static String post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            // Any status but 200, other 2xx codes included, becomes an IOException such as HTTP
            // 500.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** What the app calls: the info stream and the Xiaoman scenes. */
    public static final class Api {

        private Api() {
        }

        /** Loads the info stream's channels; the listener gets a loader for their items. */
        public void load(Context context, final InfoParams infoParams) {
            // Read up front and called on the main thread, so infoParams must carry a listener.
            final InfoListener listener = infoParams.getListener();
            execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = "/content/info/channels?key=" + Uri.encode(infoParams.getKey());
                        // The response must be a JSON array of strings; a parse error lands in the
                        // same catch as network errors.
                        final List<String> channels = JSON.parseArray(get(path, infoParams.getRequestTimeout()),
                                String.class);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoaded(new InfoLoader(infoParams), channels);
                            }
                        });
                    } catch (final Exception e) {
                        ContentLog.e(TAG, "info channels: " + e);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns a null message into the string "null", so
                                // the listener never gets null.
                                listener.onLoadedError(String.valueOf(e.getMessage()));
                            }
                        });
                    }
                }
            });
        }

        /**
         * Only wraps the id; nothing loads until the scene's fragment creates its view.
         */
        public XiaomanScene launchXiaoman(String sceneId) {
            return new XiaomanScene(sceneId);
        }
    }
}
