/*
 * Fetches one channel's items for the info stream that Api.load opened, reusing that load's key,
 * page size and timeout. Each call runs its request on the SDK's thread pool. It answers the
 * listener on the main thread with either the parsed list or the failure message, so the caller
 * may touch views in both callbacks.
 */
package com.obraren.content.info;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.obraren.content.ContentSdk;

import java.util.List;

/**
 * Loads the items of an info-stream channel from the content server; answers on the main thread.
 */
public class InfoLoader {

    private final InfoParams params;

    public InfoLoader(InfoParams params) {
        this.params = params;
    }

    public void loadData(final String channel, final InfoNativeListener listener) {
        ContentSdk.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Key and channel are URL-encoded, and the page size goes in as a number: a
                    // size of 20 gives pageSize=20, and an unset size sends 0.
                    String path = "/content/info/list?key=" + Uri.encode(params.getKey())
                            + "&channel=" + Uri.encode(channel) + "&pageSize=" + params.getPageSize();
                    final List<InfoData> data = JSON.parseArray(ContentSdk.get(path, params.getRequestTimeout()),
                            InfoData.class);
                    ContentSdk.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadedContent(channel, data);
                        }
                    });
                } catch (final Exception e) {
                    ContentSdk.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadedContentError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }
}
