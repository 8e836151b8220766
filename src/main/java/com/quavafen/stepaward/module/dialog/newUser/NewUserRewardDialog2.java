/*
 * A reward dialog shows a money amount passed in by the caller and offers one button. Tapping the
 * button requests A/B test path info from the server. On success it may report an ad event,
 * depending on the returned status, then posts an SDK event and closes. On failure it only closes.
 * Back presses and outside taps cannot close it, so a server response after the tap is the only
 * way it goes away.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestPathInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import unnamed.AdEventReporter;
import unnamed.NetworkRequests2;

/**
 * 新人奖励弹窗
 */
public class NewUserRewardDialog2 extends Dialog {

    private static final String logEventName = StringDecryptor.decrypt("");
    private static final String logEventParam = StringDecryptor.decrypt("");

    public NewUserRewardDialog2(Activity activity, String money) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The layout is inflated with no parent, and the amount string is shown exactly as given,
        // with no formatting.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user_get_reward, null,
                false);
        ((TextView)contentView.findViewById(R.id.tv_new_user_get_reward_count)).setText(money);
        // The lambda routes the click through the instrumented method below so that it is tracked.
        contentView.findViewById(R.id.tv_new_user_reward_888_btn).setOnClickListener(v -> onRewardButtonClick(v));
        setContentView(contentView);
    }

    @SensorsDataInstrumented
    private void onRewardButtonClick(View v) {
        // The request starts before the click is tracked; dismissal happens only inside the
        // callbacks, not here.
        fetchAbTestInfo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void fetchAbTestInfo() {
        NetworkRequests2.requestPathInfo(new IResponse<ABTestPathInfo>() {
            @Override
            public void onSuccess(ABTestPathInfo response) {
                String status = response.getBububaoAb();
                // The event is reported only when the status equals one of two fixed values; a
                // null status matches neither, because equals is called on the constants.
                if (StringDecryptor.decrypt("").equals(status) || StringDecryptor.decrypt("").equals(status)) {
                    AdEventReporter.reportSimpleEvent(getContext(), StringDecryptor.decrypt(""));
                }
                // This event is posted for every successful response, whatever the status.
                SceneAdSdk.postEvent(StringDecryptor.decrypt(""), "");
                dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure closes the dialog without reporting or posting any event.
                dismiss();
            }
        });
    }

}
