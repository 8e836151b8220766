/*
 * Builds the JSON string for the sign-in reward dialog from a reward response. It fills a
 * SignInDialogBean and serialises it with fastjson. It then stores that text inside an org.json
 * object and wraps it with a numeric field of 2 and one more string field. It returns null if
 * org.json throws.
 */
package com.quavafen.stepaward.module.sign;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class SignDialogJsonBuilder {

    /**
     * resData must be non-null, because it is dereferenced at once and only JSONException is
     * caught.
     */
    protected static String buildSignDialogJson(SignDialogRewardResData resData, String from) {
        try {
            int signDay = resData.getSignCount();

            SignInDialogBean signInDialogBean = new SignInDialogBean();
            signInDialogBean.setShowDouble(resData.isDoubleQualification());
            signInDialogBean.setSignDay(signDay);
            signInDialogBean.setFromTitle(from + StringDecryptor.decryptStringAlt(""));
            signInDialogBean.setRewardUnit(StringDecryptor.decryptStringAlt(""));
            signInDialogBean.setWindowName(StringDecryptor.decryptStringAlt(""));
            signInDialogBean.setReward(resData.getSignInAwardCoin());
            // The coin-source label depends on whether the user qualifies for the double reward.
            signInDialogBean.setCoinFrom(StringDecryptor.decryptStringAlt(resData.isDoubleQualification() ? "" : ""));
            StepSignInResData stepSignInInfo = resData.getStepSignInInfo();
            // Only new-version step sign-in info adds the RMB amount and a red-pack URL; without
            // it, the coin reward set above stands.
            if (stepSignInInfo != null && stepSignInInfo.isNewVer()) {
                signInDialogBean.setRmb(String.valueOf(stepSignInInfo.getAwardAmount()));
                // On day 7 the reward becomes the award amount, with the open red-pack URL and a
                // different unit; days 1 to 6 get the closed URL, e.g. signDay 6 keeps the coin
                // reward.
                if (signDay == 7) {
                    signInDialogBean.setReward(stepSignInInfo.getAwardAmount());
                    signInDialogBean.setRedPackUrl(stepSignInInfo.getOpenRedPackUrl());
                    signInDialogBean.setRewardUnit(StringDecryptor.decryptStringAlt(""));
                } else {
                    signInDialogBean.setRedPackUrl(stepSignInInfo.getCloseRedPackUrl());
                }
            }

            JSONObject jsonData = new JSONObject();
            // The bean is stored as a JSON string rather than a nested object, so a consumer must
            // parse it a second time.
            jsonData.put(StringDecryptor.decryptStringAlt(""), JSON.toJSON(signInDialogBean).toString());
            JSONObject result = new JSONObject();
            result.put(StringDecryptor.decryptStringAlt(""), jsonData);
            result.put(StringDecryptor.decryptStringAlt(""), 2);
            result.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
