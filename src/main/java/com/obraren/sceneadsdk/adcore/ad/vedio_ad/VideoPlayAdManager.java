/*
 * Hands a video ad and its IAdListener to VideoPlayAdActivity through one shared instance.
 * setPending stores the pair, launchActivity starts the activity, and consumePending returns the
 * pair and clears it. Both fields are volatile, so writes on one thread are visible to reads on
 * another.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 视频播放广告管理类
 */
public class VideoPlayAdManager {

    private volatile VideoPlayAd<?> pendingAd;

    private volatile IAdListener adListener;

    private VideoPlayAdManager() {
    }

    private static volatile VideoPlayAdManager instance;


    public static void launchActivity(Context context){
        Intent intent = new Intent(context, VideoPlayAdActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, for
        // example an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static VideoPlayAdManager getInstance() {
        // Double-checked locking on the volatile field creates at most one manager and skips the
        // lock once it exists.
        if (instance == null) {
            synchronized (VideoPlayAdManager.class) {
                if (instance == null) {
                    instance = new VideoPlayAdManager();
                }
            }
        }
        return instance;
    }

    public Pair<VideoPlayAd<?>, IAdListener> consumePending() {
        Pair<VideoPlayAd<?>, IAdListener> pair = new Pair<>(pendingAd, adListener);
        // Clearing both fields makes the handoff one-shot: a second call without a new setPending
        // returns a pair of nulls.
        pendingAd = null;
        adListener = null;
        return pair;
    }


    public void setPending(VideoPlayAd<?> ad, IAdListener listener) {
        this.adListener = listener;
        this.pendingAd = ad;
    }
}
