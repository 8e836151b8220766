package com.obraren.content.video;

import unnamed.VideoPage;

/**
 * Receives the loaded video page or the reason it failed.
 */
public interface VideoListener {
    void onLoaded(VideoPage videoPage);

    void onLoadedError(String msg);
}
