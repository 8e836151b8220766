package com.obraren.content.video;

/**
 * The parameters of a video load: the listener that gets the page.
 */
public class VideoParams {

    private VideoListener listener;

    public VideoListener getListener() {
        return listener;
    }

    public VideoParams setListener(VideoListener listener) {
        this.listener = listener;
        return this;
    }
}
