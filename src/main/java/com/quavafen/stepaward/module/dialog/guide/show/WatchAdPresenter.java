/*
 * Sends one network request and, whatever the outcome, reports a tracked action state and then
 * calls the listener's finishWatchAd. Callers therefore continue the same way after success or
 * failure. The lifecycle hooks are empty.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import unnamed.EventTracker;
import unnamed.Lifecycle2;
import unnamed.NetworkRequest;

public class WatchAdPresenter implements Lifecycle2{

    private WatchAdListener listener;

    public WatchAdPresenter(WatchAdListener listener){
        this.listener = listener;
    }

    public void startWatchAd() {
        NetworkRequest.enqueueRequest(new IResponse() {
            @Override
            public void onSuccess(Object result) {
                EventTracker.reportActionState(StringDecryptor.decryptString(""), true);
                if (listener != null) {
                    listener.finishWatchAd();
                }
            }

            @Override
            public void onFailure(String msg, String subMsg) {
                // The failure path sends the same tracker call as success, including the true
                // flag, before notifying the listener.
                EventTracker.reportActionState(StringDecryptor.decryptString(""), true);
                if (listener != null) {
                    listener.finishWatchAd();
                }
            }
        });

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
