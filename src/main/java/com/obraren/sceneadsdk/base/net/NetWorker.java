/*
 * Creates one Volley RequestQueue on the first call, starts it, and returns that same queue on
 * every later call. The queue uses a disk cache in a "volley" folder under the app's cache dir and
 * a HurlStack network.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 全局唯一的 Volley 请求队列
 */
public class NetWorker {

    private static RequestQueue sRequestQueue;

    /**
     * Synchronization keeps two concurrent first calls from building two queues; the context is
     * used only on the first call.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            sRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }
}
