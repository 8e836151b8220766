package com.obraren.content.novel;

import unnamed.NovelPage;

/**
 * Receives the loaded novel page.
 */
public interface NovelListener {
    void onLoaded(NovelPage novelPage);
}
