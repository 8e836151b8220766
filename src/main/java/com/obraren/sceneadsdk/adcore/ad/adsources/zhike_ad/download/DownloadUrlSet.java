/*
 * Holds one process-wide list of distinct, non-empty URL strings behind a lazily created
 * singleton.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：保存Url列表
 */

public class DownloadUrlSet {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DownloadUrlSet instance;
    private List<String> urls = new ArrayList<>();

    private DownloadUrlSet() {

    }

    public static DownloadUrlSet getInstance() {
        if (instance == null) {
            synchronized (DownloadUrlSet.class) {
                if (instance == null) {
                    instance = new DownloadUrlSet();
                }
            }
        }
        return instance;
    }

    public boolean contains(String url) {
        return urls != null && urls.contains(url);
    }

    public void addUrl(String url) {
        // Empty or null URLs and duplicates are ignored.
        if (!urls.contains(url) && !TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

    /**
     * 返回Url列表
     * @return list of urls
     */
    public List<String> getUrls() {
        // Returns the live list, so a caller's changes affect contains and addUrl.
        return urls;
    }
}
