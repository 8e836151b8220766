/*
 * Sends a step reward claim to the server in one call, adding the coin amount, step count and
 * reward id as parameters and passing the result to the given IResponse.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class RewardApi {

    /**
     * The method is static and keeps no state, so a presenter can call it directly without
     * creating or setting anything up first.
     */
    public static void postReward(int coinAmount, int stepCount, String rewardId, IResponse<JSONObject> response) {
        NetworkManager
                .lookupService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                .addParam(StringDecryptor.decryptStringAlt(""), coinAmount)
                .addParam(StringDecryptor.decryptStringAlt(""), stepCount)
                .addParam(StringDecryptor.decryptStringAlt(""),rewardId)
                .execute(response);
    }

}
