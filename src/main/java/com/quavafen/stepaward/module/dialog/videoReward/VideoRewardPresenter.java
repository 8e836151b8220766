/*
 * Asks the server to add coins for a video reward through AddCoinApi and tells the attached
 * VideoRewardView when the call has ended. Success and failure both log and then call
 * finishAddCoin, so the view handles either result the same way. The detach check runs before the
 * request and again in each callback, because the view or context may be gone by the time the
 * reply arrives.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.AddCoinApi;
import unnamed.BasePresenter;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {

    public VideoRewardPresenter(Context context, VideoRewardView view) {
        super(context, view);
    }

    /**
     * Returns true when either the context or the view field from the base presenter is null.
     */
    private boolean isViewDetached() {
        return context == null || view == null;
    }

    public void requestAddCoin(int coin, int reasonId, int mediaId) {
        if (isViewDetached()) {
            return;
        }
        AddCoinApi.addCoin(coin, reasonId, mediaId, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), response.toString());
                if (isViewDetached()) {
                    return;
                }
                view.finishAddCoin();
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), msg);
                if (isViewDetached()) {
                    return;
                }
                view.finishAddCoin();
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
