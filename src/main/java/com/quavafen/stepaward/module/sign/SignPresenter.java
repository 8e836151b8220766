/*
 * Loads the sign-in page data, shows the reward dialog and toggles the sign-in reminder.
 * fetchSignData shows the data and, when coinState is 1, chains into fetchRewardDialog. That
 * method shows the dialog, records an analytics event and fires a user-info request whose result
 * is ignored. Each callback first checks that context and view are still set, because destroy()
 * nulls both. While they are set, the view gets either loadRewardDialog or loadRewardDialogFail
 * for every fetchSignData call.
 */
package com.quavafen.stepaward.module.sign;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyChecker;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.SignRequests;

public class SignPresenter extends BasePresenter<SignView> {

    public SignPresenter(Context context, SignView view) {
        super(context, view);
    }

    @Override
    public void resume() {

    }

    /**
     * Used as the destroyed check, since destroy() clears both fields instead of setting a flag.
     */
    private boolean isViewUnavailable() {
        return this.context == null || this.view == null;
    }


    /**
     * 埋点
     *
     * @param day          今日签到次数
     * @param positionName 签到来源
     * @param signCount    签到总天数
     * @param reward       奖励金额
     * @param isRedPacket  是否获取红包
     */
    private void trackSignEvent(int day, String positionName, int signCount, int reward, boolean isRedPacket) {
        try {
            final JSONObject params = new JSONObject();
            params.put(StringDecryptor.decryptStringAlt(""), day);
            params.put(StringDecryptor.decryptStringAlt(""), positionName);
            params.put(StringDecryptor.decryptStringAlt(""), signCount);
            params.put(StringDecryptor.decryptStringAlt(""), reward);
            params.put(StringDecryptor.decryptStringAlt(""), isRedPacket);
            // The event parameters also go to the error log, but only when
            // ProxyChecker.isEnabled() returns true.
            if (ProxyChecker.isEnabled()) {
                Log.e(StringDecryptor.decryptStringAlt(""), params.toString());
            }
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringAlt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void reportSignAction() {
        // The request is sent without waiting for a result; both outcomes are ignored, so its
        // failure never reaches the view.
        SignRequests.requestUserInfo(new IResponse() {
            @Override
            public void onSuccess(Object data) {
                // do nothing
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // do nothing
            }
        });
    }

    /**
     * 请求弹窗奖励
     *
     * @param data 签到数据
     * @param from 签到来源
     */
    public void fetchRewardDialog(SignResponseData data, final String from) {
        SignRequests.requestSignReward(new IResponse<SignDialogRewardResData>() {

            @Override
            public void onSuccess(SignDialogRewardResData signDialogRewardResData) {
                if (isViewUnavailable()) {
                    return;
                }
                // A successful but empty response counts as failure, so the view still gets one
                // outcome.
                if(signDialogRewardResData == null) {
                    view.loadRewardDialogFail();
                    return;
                }

                view.loadRewardDialog(signDialogRewardResData);

                // A red packet is reported only for the day-7, new-version case, matching
                // SignDialogJsonBuilder; e.g. signCount 7 without step info gives false.
                boolean isRedPack = signDialogRewardResData.getSignCount() == 7 &&
                        signDialogRewardResData.getStepSignInInfo() != null &&
                        signDialogRewardResData.getStepSignInInfo().isNewVer();
                // data must be non-null; fetchSignData only calls this method after its own null
                // check.
                trackSignEvent(data.getSignCountToday(), from, data.getSignCount(),
                        signDialogRewardResData.getSignInAwardCoin(), isRedPack);

                reportSignAction();
            }


            @Override
            public void onFailure(String errCode, String msg) {
                if (isViewUnavailable()) {
                    return;
                }
                view.loadRewardDialogFail();
                // showSignData(null) replaces whatever fetchSignData showed earlier, so a reward
                // failure also clears the page data.
                view.showSignData(null);
            }
        });
    }

    /**
     * 请求签到数据
     *
     * @param from 签到来源
     */
    public void fetchSignData(final String from) {
        SignRequests.requestSignInfo(new IResponse<SignResponseData>() {

            @Override
            public void onSuccess(SignResponseData data) {
                if (isViewUnavailable()) {
                    return;
                }

                // showSignData runs even for a null response, before the coin-state check.
                view.showSignData(data);

                // Any coinState other than 1, or a null response, skips the reward request and
                // reports dialog failure straight away.
                if (data != null && data.getCoinState() == 1) {
                    fetchRewardDialog(data, from);
                }else {
                    view.loadRewardDialogFail();
                }

            }

            @Override
            public void onFailure(String errCode, String msg) {
                if (isViewUnavailable()) {
                    return;
                }
                view.loadRewardDialogFail();
                view.showSignData(null);
            }
        });
    }

    @Override
    public void destroy() {
        context = null;
        view = null;
    }

    /**
     * 切换签到提醒状态
     */
    public void updateSignRemind(final boolean isRemind){
        // The server is sent the inverse of the current state; e.g. isRemind true sends false.
        SignRequests.requestWithFlag(!isRemind, new IResponse<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewUnavailable()) {
                    return;
                }

                // The view receives the new state, the inverse of isRemind, only after the server
                // accepts it.
                view.updateSignRemindStatus(!isRemind);

            }

            // A failure is ignored, so the view keeps showing the old reminder state.
            @Override
            public void onFailure(String errCode, String msg) {

            }
        });
    }

    @Override
    public void pause() {
    }

}
