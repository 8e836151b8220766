/*
 * Shows a dialog that the user cannot cancel, offering a rewarded video for a step award. The
 * watch button loads an ad through AdWorker, and the ad shows itself as soon as it has loaded.
 * When the reward completes, the dialog submits the coins, steps and reward id through
 * StepRewardPresenter and notifies its DialogListener. If the ad closes, fails to load or fails to
 * show, the dialog is dismissed, and every dismissal also calls the listener's onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.Analytics;

/**
 * 步数奖励弹框
 */
public class StepRewardDialog extends Dialog {

    /**
     * Award values are captured at construction and sent unchanged when the reward is reported.
     */
    private int coinAmount;
    private int stepCount;
    private String rewardId;
    private Activity activity;
    /**
     * The listener is optional. If it is not set through setListener, both of its callbacks are
     * skipped.
     */
    private DialogListener listener;
    /**
     * Kept in a field so the onAdLoaded callback can call show on the same worker. Each watch
     * click replaces it with a new worker.
     */
    private AdWorker adWorker;
    private StepRewardPresenter presenter;

    public StepRewardDialog(Activity context, int coinAmount, int stepCount, String rewardId) {
        super(context, R.style.common_dialog_with_dim);
        // requestWindowFeature must run before the setContentView call below, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches are disabled, so the only ways out are the give-up button or
        // the ad callbacks.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.activity = context;
        this.coinAmount = coinAmount;
        this.rewardId = rewardId;
        this.stepCount = stepCount;

        View view = LayoutInflater.from(context).inflate(R.layout.step_reward_dialog_layout, null,
                false);
        view.findViewById(R.id.watch_video_btn).setOnClickListener(this::onWatchVideoClick);
        view.findViewById(R.id.give_up_btn).setOnClickListener(this::onGiveUpClick);
        setContentView(view);

        presenter = new StepRewardPresenter(this.activity);
    }

    /**
     * 上报广告回调结果
     */
    private void reportReward() {
        if (presenter != null) {
            presenter.submitReward(coinAmount, stepCount, rewardId);
        }
    }

    /**
     * 点击【看视频领取】按钮
     */
    @SensorsDataInstrumented
    private void onWatchVideoClick(View view) {
        loadRewardAd();
        Analytics.trackWithEmptyField(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击【放弃】按钮
     */
    @SensorsDataInstrumented
    private void onGiveUpClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载广告，奖励完成后上报结果
     */
    private void loadRewardAd() {
        // Default worker params are used, and the ad position comes from the SceneAdRequest
        // instead.
        AdWorkerParams params = new AdWorkerParams();
        adWorker = new AdWorker(activity,
                new SceneAdRequest(StringDecryptor.decryptStringAlt("")),
                params,
                new SimpleAdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing the ad ends the dialog whether or not the reward finished,
                        // because reporting happens only in onRewardFinish.
                        dismiss();
                    }

                    @Override
                    public void onAdFailed(String s) {
                        dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        // The ad is shown on the host activity as soon as loading succeeds,
                        // without any further user action.
                        adWorker.show(activity);
                    }



                    @Override
                    public void onAdShowFailed() {
                        dismiss();
                    }

                    @Override
                    public void onRewardFinish() {
                        super.onRewardFinish();
                        // The reward is reported once for each onRewardFinish, then the listener's
                        // onVideoFinish runs. The dialog stays open until the ad closes.
                        reportReward();
                        if (listener != null) {
                            listener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();
                    }

                    @Override
                    public void onAdClicked() {}
                });
        adWorker.load();
    }

    @Override
    public void dismiss() {
        // onDismiss runs on every exit path, including give-up and ad failures, so after a
        // finished reward it follows onVideoFinish.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onVideoFinish();
        void onDismiss();
    }
}
