/*
 * Tuia ad module service: builds an ad source for the ad core and opens a Tuia placement after a
 * load delay. It has no EmptyService, so getService returns null when nothing is registered.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 推啊广告模块的服务
 */
public interface ITuiaAdService {

    /**
     * 推啊的广告源（由广告核心按类型使用）
     */
    Object generateTuiaFoxAdSource();

    void launchTuia(Context context, String posId, int delayLoadTime, SceneAdPath scenePath);
}
