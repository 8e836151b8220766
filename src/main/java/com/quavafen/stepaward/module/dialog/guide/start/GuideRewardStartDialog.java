/*
 * A non-cancelable dialog that plays a rewarded ad when its watch button is tapped: loadRewardAd
 * builds an AdWorker, shows the ad once it loads, and reveals the retry view on a load or show
 * failure. When the reward finishes, finishWatchAd asks the UserInfoPresenter to load user info;
 * getCoin, the listener method that receives a UserInfo, passes its coin count to coinCallback.
 * The retry and close buttons go through their own callback objects, each built with this dialog,
 * and onCoinReward writes the coin text into coinView and shows it.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecryptor;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import unnamed.IntCallback;
import unnamed.ValueProvider;

/**
 * 新手引导奖励弹框：看视频领取奖励，看完后显示用户的金币；广告失败时可重试
 */
public class GuideRewardStartDialog extends Dialog implements GuideRewardListener {

    private final Activity activity;
    private final UserInfoPresenter presenter;
    private final ValueProvider<Object> closeCallback = new GuideRewardCloseCallback(this);
    private final IntCallback<Object, Object> coinCallback = new GuideRewardCoinCallback(this);
    private final ValueProvider<Object> retryCallback = new GuideRewardRetryCallback(this);
    private final TextView coinView;
    private final View retryView;
    private AdWorker adWorker;

    public GuideRewardStartDialog(Activity context) {
        super(context, R.style.common_dialog_with_dim);
        // The no-title feature must be requested before setContentView adds content, which is why
        // it comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it, so within this class the dialog is
        // dismissed only by onClose.
        this.setCancelable(false);
        this.activity = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_reward_start, null, false);
        coinView = view.findViewById(R.id.guide_reward_coin);
        retryView = view.findViewById(R.id.guide_reward_retry);
        view.findViewById(R.id.guide_reward_watch).setOnClickListener(v -> loadRewardAd());
        retryView.setOnClickListener(v -> retryCallback.invoke());
        view.findViewById(R.id.guide_reward_close).setOnClickListener(v -> closeCallback.invoke());
        setContentView(view);

        presenter = new UserInfoPresenter(context, this);
    }

    /**
     * 加载激励视频，奖励完成后回调观看完成
     */
    private void loadRewardAd() {
        // Hidden at each attempt and shown again only by the two failure callbacks.
        retryView.setVisibility(View.GONE);
        // A new AdWorker replaces the field on each call; it is assigned before load runs so
        // onAdLoaded can reach it to show the ad.
        adWorker = new AdWorker(activity, new SceneAdRequest(StringDecryptor.decryptStringAlt("")),
                new AdWorkerParams(), new SimpleAdListener() {

                    @Override
                    public void onAdLoaded() {
                        adWorker.show(activity);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        retryView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShowFailed() {
                        retryView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRewardFinish() {
                        super.onRewardFinish();
                        finishWatchAd();
                    }
                });
        adWorker.load();
    }

    @Override
    public void finishWatchAd() {
        presenter.loadUserInfo();
    }

    @Override
    public void getCoin(UserInfo info) {
        coinCallback.invoke(info.getCoin());
    }

    public void onClose() {
        dismiss();
    }

    public void onCoinReward(int coin) {
        coinView.setText(activity.getString(R.string.guide_reward_coin, coin));
        coinView.setVisibility(View.VISIBLE);
    }

    public void onRetry() {
        loadRewardAd();
    }
}
