/*
 * A non-cancelable dialog shows a reward amount, an agreement line with three tappable links, a
 * banner ad, and a button that plays a reward video. onCreate loads both ads. The banner shows
 * itself as soon as it loads, while the video only sets rewardReady, and the button answers with a
 * toast until then. When the video closes, the dialog waits 500 ms, posts a JsonEvent carrying the
 * amount on EventBus, and dismisses. onStop destroys only the banner ad.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.JsonEvent;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.WebUrlConstants;

/**
 * 新手红包dialog
 */
public class NewUserRewardDialog extends Dialog {

    private View contentView;
    /**
     * Host activity, used to inflate the layout, build both AdWorkers, present the ads and start
     * the reward video.
     */
    private Activity activity;
    private TextView agreementText;
    /**
     * Shown as-is in the amount text and also placed into the JSON of the reward event.
     */
    private String amount;
    private AdWorker rewardVideoAd;
    private AdWorker bannerAd;
    private AdWorkerParams adParams;
    /**
     * Set to true only by the reward video's onAdLoaded and never reset, so once it is true every
     * button tap tries to show the video.
     */
    private boolean rewardReady;

    public NewUserRewardDialog(Activity activity, String amount) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.amount = amount;

        contentView = LayoutInflater.from(activity).inflate(R.layout.new_user_dialog_layout2, null, false);

        TextView amountText = contentView.findViewById(R.id.rmb_num);
        amountText.setText(amount);
        agreementText = contentView.findViewById(R.id.user_agreement);
        contentView.findViewById(R.id.bottom_btn).setOnClickListener(this::onBottomButtonClick);

        setupAgreementText();

        //广告
        FrameLayout adContentLayout = contentView.findViewById(R.id.ad_content_layout);
        // These params carry only the banner container. The reward video is built with null
        // params, so only the banner renders into this layout.
        adParams = new AdWorkerParams();
        adParams.setBannerContainer(adContentLayout);

        setContentView(contentView);
    }

    /**
     * Posts the amount on the default EventBus inside a JsonEvent, under a decrypted key. If put
     * throws JSONException, the error is only printed and no event is posted.
     */
    private void postRewardEvent() {
        try {
            JsonEvent event = new JsonEvent();
            event.setName(StringDecryptor.decryptString(""));
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decryptString(""), amount);
            event.setJson(json);

            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onBottomButtonClick(View view) {
        Analytics.trackWithEmptyField(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""));
        // Before the video has loaded, a tap shows a toast and records the click; it does not
        // start or retry a load.
        if (!rewardReady) {
            Toast.makeText(getContext(), StringDecryptor.decryptString(""), Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // rewardVideoAd is created in onCreate, so it is already set by the time rewardReady can
        // become true.
        if(rewardVideoAd != null){
            rewardVideoAd.show(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupAgreementText() {
        String fullText = StringDecryptor.decryptString("");
        String firstText = StringDecryptor.decryptString("");
        String secondText = StringDecryptor.decryptString("");
        String thirdText = StringDecryptor.decryptString("");
        // Each link's range starts at indexOf in the full text and ends after the link text's own
        // length. Only the first occurrence is linked. Each of the three parts must appear in
        // fullText, or the -1 start makes setSpan throw.
        int startIndex1 = fullText.indexOf(firstText);
        int startIndex2 = fullText.indexOf(secondText);
        int startIndex3 = fullText.indexOf(thirdText);
        int endIndex1 = startIndex1 + firstText.length();
        int endIndex2 = startIndex2 + secondText.length();
        int endIndex3 = startIndex3 + thirdText.length();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(fullText);
        spannableBuilder.setSpan(new FirstLinkSpan(), startIndex1, endIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new SecondLinkSpan(), startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ThirdLinkSpan(), startIndex3, endIndex3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableBuilder);
        // LinkMovementMethod lets the ClickableSpans receive taps, and a highlight color of 0
        // stops a pressed link from getting a background tint.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(0);
    }

    private void loadBannerAd() {
        //Banner 广告
        bannerAd = new AdWorker(activity, new SceneAdRequest(StringDecryptor.decryptString("")), adParams, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdLoaded() {
                bannerAd.show(activity);
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        bannerAd.load();
    }

    private void loadRewardAd() {
        //视屏广告
        rewardVideoAd = new AdWorker(activity, new SceneAdRequest(StringDecryptor.decryptString("")), null, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdLoaded() {
                rewardReady = true;
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClosed() {
                // After a 500 ms delay the reward event is posted first and the dialog is
                // dismissed second. Closing the video triggers the reward whether or not it played
                // to the end, because onVideoFinish does nothing.
                if (contentView != null) {
                    contentView.postDelayed(() -> {
                        postRewardEvent();
                        dismiss();
                },500);
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoFinish() {

            }


        });

        rewardVideoAd.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts in onCreate, so it begins when the dialog is first shown, with the banner
        // requested before the reward video.
        loadBannerAd();
        loadRewardAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the banner is destroyed and cleared on stop; the reward video AdWorker keeps its
        // reference.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    /**
     * On tap, navigates through ARouter to a decrypted route path with two string extras, the
     * second being the first agreement URL constant. When drawn, the underline is removed and a
     * decrypted color is applied.
     */
    private class FirstLinkSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {
            String url = WebUrlConstants.FIRST_AGREEMENT_URL;
            ARouter.getInstance().build(StringDecryptor.decryptString(""))
                    .withString(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""))
                    .withString(StringDecryptor.decryptString(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Color.parseColor throws IllegalArgumentException if the decrypted value is not a
            // valid color string.
            ds.setColor(Color.parseColor(StringDecryptor.decryptString("")));
        }
    }

    /**
     * Works like FirstLinkSpan but opens the second agreement URL constant.
     */
    private class SecondLinkSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {
            String url = WebUrlConstants.SECOND_AGREEMENT_URL;
            ARouter.getInstance().build(StringDecryptor.decryptString(""))
                    .withString(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""))
                    .withString(StringDecryptor.decryptString(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringDecryptor.decryptString("")));
        }
    }

    /**
     * Works like the other links, but builds its URL at tap time from a path through
     * NetworkParams.getWebUrl instead of using a fixed URL constant.
     */
    private class ThirdLinkSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {
            String url = NetworkParams.getWebUrl(WebUrlConstants.THIRD_AGREEMENT_PATH);
            ARouter.getInstance().build(StringDecryptor.decryptString(""))
                    .withString(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""))
                    .withString(StringDecryptor.decryptString(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringDecryptor.decryptString("")));
        }
    }
}
