/*
 * Forwards a step reward claim to RewardApi. Both the success and the failure replies are received
 * and ignored, so callers never learn the outcome.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class StepRewardPresenter {

    /**
     * The context is accepted but not stored or used.
     */
    public StepRewardPresenter(Context context) { }

    public void submitReward(int coinAmount, int stepCount, String rewardId) {
        RewardApi.postReward(coinAmount, stepCount, rewardId,new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }
}
