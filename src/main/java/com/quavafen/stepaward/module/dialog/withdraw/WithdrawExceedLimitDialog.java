/*
 * Shows a dim-backed dialog telling the user the daily withdrawal limit is exceeded, filling in
 * the daily limit count and today's withdrawal count. All views are inflated and bound in the
 * constructor, so the dialog is ready to show once built. The main button hands control to a
 * ButtonClickListener, which then owns dismissing, while the close icon dismisses directly. Both
 * click handlers report the click to the Sensors Data auto-track helper after handling it.
 */
package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 超过每日限额弹窗
 */

public class WithdrawExceedLimitDialog extends Dialog {

    private String title; // 标题

    private String message; // 显示的信息

    private String buttonText; // 按钮显示的文本

    /**
     * Kept after construction and read on each main-button click; when null, the button just
     * dismisses the dialog.
     */
    private ButtonClickListener listener; // 弹窗点击的回调

    private Context context;

    private int count;
    public WithdrawExceedLimitDialog(final Context context, String title, String message,
                                     int count,int everydayLimitCount,
                                     String buttonText, ButtonClickListener listener) {
        super(context, R.style.common_dialog_with_dim);
        // Must run before setContentView, because a window rejects feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        // Inflated without a parent; setContentView then attaches it to the dialog window.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_exceed_limit, null, false);
        TextView everydayLimit = ((TextView) rootView.findViewById(R.id.tv_everyday_limit));
        // The limit number is wrapped by a prefix and a suffix from StringDecryptor, while today's
        // count below gets only a suffix.
        everydayLimit.setText(StringDecryptor.decryptStringAlt("")+everydayLimitCount+StringDecryptor.decryptStringAlt(""));
        TextView todayWithdrawCount = ((TextView) rootView.findViewById(R.id.tv_today_withdraw_count));
        todayWithdrawCount.setText(count+StringDecryptor.decryptStringAlt(""));
        // A null or empty title, message or button text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) rootView.findViewById(R.id.dialog_title)).setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            ((TextView) rootView.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            ((TextView) rootView.findViewById(R.id.dialog_button)).setText(buttonText);
        }
        rootView.findViewById(R.id.dialog_button).setOnClickListener(this::onButtonClick);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        setContentView(rootView);
    }

    @SensorsDataInstrumented
    private void onButtonClick(View v) {
        // With a listener present, the dialog is not dismissed here; the listener receives the
        // dialog and decides when to close it.
        if(listener != null){
            listener.onClick(this);
        }else{
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Closes without calling the listener, so the listener only ever hears about main-button
        // clicks.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ButtonClickListener {
        /**
         * 点击事件
         * @param dialog just dismiss it
         */
        void onClick(Dialog dialog);
    }
}
