/*
 * A single callback that WatchAdPresenter fires when its request completes, on success and on
 * failure alike.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

public interface WatchAdListener {

    /**
     * 观看完的回调
     */
    void finishWatchAd();
}
