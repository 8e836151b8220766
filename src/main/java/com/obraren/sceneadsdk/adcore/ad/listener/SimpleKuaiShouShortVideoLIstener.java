package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * The listener of a Kuaishou short-video content position: an ad listener that also hears
 * when the content (the video feed) has loaded.
 */
public class SimpleKuaiShouShortVideoLIstener extends SimpleAdListener {

    public void onContentLoaded(Object content) {
    }
}
