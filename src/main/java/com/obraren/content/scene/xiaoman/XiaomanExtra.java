package com.obraren.content.scene.xiaoman;

/**
 * What a Xiaoman scene asks of the screen that hosts it.
 */
public interface XiaomanExtra {
    void onFinishActivity();

    void onReceivedTitle(String title);
}
