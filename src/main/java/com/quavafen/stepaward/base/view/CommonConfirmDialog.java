/*
 * Builds a confirmation dialog from values collected by a Builder, whose build() hands itself to
 * the private constructor. The constructor copies those values and fills an inflated layout.
 * Title, message and button text replace the layout's texts only when they are non-empty, and the
 * tips image is hidden when showTips is false. Both the button and the close icon go through
 * private handlers. Each handler calls its listener, or dismisses the dialog when no listener is
 * set, and then reports the click to the analytics tracker.
 */
package com.quavafen.stepaward.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.obraren.company.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonConfirmDialog extends Dialog {
    private Context context;
    private int iconResId;
    private String title;
    private String message;
    private String buttonText;
    private boolean showTips;
    private ConfirmListener confirmListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Called by the confirm button instead of the default dismissal, so an implementation that
     * wants the dialog closed must call dismiss() on the dialog it receives.
     */
    public interface ConfirmListener {
        void onAction(Dialog dialog);
    }

    public static final class Builder {
        private Context context;
        private int iconResId;
        private String title;
        private String message;
        private String buttonText;
        /**
         * Defaults to true, so the tips image stays visible unless setShowTips(false) is called.
         */
        private boolean showTips = true;
        private ConfirmListener confirmListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Text and listener are set together; a null listener leaves the button dismissing the
         * dialog, and an empty text keeps the layout's own label.
         */
        public Builder setButton(String text, ConfirmListener listener) {
            this.buttonText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Each call constructs a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CommonConfirmDialog build() {
            return new CommonConfirmDialog(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIconRes(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowTips(boolean showTips) {
            this.showTips = showTips;
            return this;
        }
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (confirmListener != null) {
            confirmListener.onAction(this);
        } else {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // The listener is invoked directly rather than through cancel(), so while one is set the
        // dialog stays open unless the listener closes it.
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        } else {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private CommonConfirmDialog(Builder builder) {
        super(builder.context, R.style.common_dialog_with_dim);
        // Runs before setContentView at the end of the constructor, because a window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = builder.context;
        this.iconResId = builder.iconResId;
        this.title = builder.title;
        this.message = builder.message;
        this.showTips = builder.showTips;
        this.buttonText = builder.buttonText;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;

        // Inflated without a parent; setContentView below attaches the view to the dialog window.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_confirm, null, false);

        // Null or empty strings skip setText, leaving whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            ((TextView)dialogView.findViewById(R.id.dialog_title)).setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            ((TextView)dialogView.findViewById(R.id.dialog_message)).setText(message);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            ((TextView)dialogView.findViewById(R.id.dialog_button)).setText(buttonText);
        }

        // Clicks go through the private handlers so that the null-listener fallback and the click
        // tracking apply.
        dialogView.findViewById(R.id.dialog_button).setOnClickListener(v -> onConfirmClick(v));

        if (!showTips) {
            dialogView.findViewById(R.id.iv_tips).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        setContentView(dialogView);
    }
}
