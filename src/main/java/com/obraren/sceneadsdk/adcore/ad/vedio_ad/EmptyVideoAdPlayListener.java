/*
 * No-op VideoAdPlayListener whose eight callbacks ignore their arguments. It can stand in wherever
 * a listener is required, or be subclassed to override only the callbacks that matter.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

public class EmptyVideoAdPlayListener implements VideoAdPlayListener {
    @Override
    public void onProgressUpdate(long currentPosition, long totalDuration) {

    }

    @Override
    public void onVideoError(int errCode, int extra) {

    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoAdComplete() {

    }

    @Override
    public void onVideoAdPaused() {

    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }
}
