/*
 * Reports a named event to the content server's statistics endpoint, with a scene's place id when
 * one is given. A request is built with newRequest, may be given a config, and is sent by request
 * on the SDK's thread pool; failures are only logged.
 */
package com.obraren.content.network.stat;

import com.alibaba.fastjson.JSONObject;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentSdk;
import com.obraren.content.model.SceneConfig;

/**
 * A content event sent to the content server's statistics (in the background, result ignored).
 */
public final class ContentStatistics {

    private static final String TAG = "ContentStatistics";

    private final String event;
    private SceneConfig config;

    private ContentStatistics(String event) {
        this.event = event;
    }

    public static ContentStatistics newRequest(String event) {
        return new ContentStatistics(event);
    }

    public ContentStatistics config(SceneConfig config) {
        this.config = config;
        return this;
    }

    public void request() {
        // The body is built on the calling thread, so a config set after request is not sent.
        final JSONObject body = new JSONObject();
        body.put("event", event);
        body.put("placeId", config == null ? null : config.getPlaceId());
        ContentSdk.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentSdk.post("/content/stat", body.toJSONString());
                } catch (Exception e) {
                    ContentLog.e(TAG, event + ": " + e);
                }
            }
        });
    }
}
