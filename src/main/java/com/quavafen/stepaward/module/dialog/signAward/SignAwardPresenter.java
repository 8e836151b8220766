/*
 * Drives a sign-in award dialog by asking the server for ads through a SignNetController and
 * telling the attached SignAwardView what to show once a reply arrives. requestDoubleAd sends a
 * POST and shows the double view on any non-null reply. requestCloseAd sends a typed GET and hands
 * the parsed bean to the view. Replies come back through Volley listeners, so each handler checks
 * the view for null again before using it.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.beans.sign.SignInShowAdBean;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.Lifecycle2;

public class SignAwardPresenter extends BasePresenter<SignAwardView> implements Lifecycle2 {
    private static final String TAG = StringDecryptor.decryptStringAlt("");
    private final SignNetController netController;

    public SignAwardPresenter(Context context, SignAwardView view) {
        super(context, view);
        netController = new SignNetController(context);
    }

    /**
     * Failures are only printed and logged, and the view is told nothing about them.
     */
    public void requestDoubleAd() {
        if (netController == null) {
            return;
        }
        netController.requestAd(this::onDoubleAdLoaded, error -> {
            error.printStackTrace();
            Log.e(TAG, String.valueOf(error.getMessage()));
        });
    }

    private void onDoubleAdLoaded(JSONObject object) {
        if (object != null && view != null) {
            view.showDoubleView();
        }
    }

    public void requestCloseAd(boolean isVideoTriggerThis) {
        if (netController == null) {
            return;
        }
        // The type value 3 is passed through unchanged and becomes the end of the request URL's
        // second part, while any error is silently dropped.
        netController.requestAdByType(3, (res) -> {
            onCloseAdLoaded(isVideoTriggerThis, res);
        }, (exc) -> {});
    }

    private void onCloseAdLoaded(boolean isVideoTriggerThis, JSONObject res) {
        if (res != null && view != null) {
            // The org.json object is turned back into text so fastjson can map it onto
            // SignInShowAdBean.
            SignInShowAdBean bean = JSON.parseObject(res.toString(), SignInShowAdBean.class);
            view.showCloseAdView(bean, isVideoTriggerThis);
        }
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void destroy() {}
}
