package com.obraren.content.novel;

/**
 * The parameters of a novel load: the listener that gets the page.
 */
public class NovelParams {

    private NovelListener listener;

    public NovelListener getListener() {
        return listener;
    }

    public NovelParams setListener(NovelListener listener) {
        this.listener = listener;
        return this;
    }
}
