/*
 * Shows a non-cancelable privacy agreement dialog whose title, body and two button labels are set
 * once in the constructor, then wires the agree and refuse callbacks when show(agree, refuse) is
 * called. Agreeing dismisses the dialog before running the agree callback. What refusing and the
 * back key do depends on confirmOnRefuse. When it is true, the dialog stays up and
 * DeviceActivateManager2 shows its back dialog for the same activity. When it is false, refusing
 * dismisses and runs the callback, and the back key does nothing.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;

/**
 * 隐私协议弹窗：同意后继续，不同意或返回键时弹出挽留弹窗
 */
public class PrivacyAgreementDialog extends Dialog {

    private final Activity activity;
    /**
     * Chooses between keeping this dialog open behind the back dialog (true) and closing it on
     * refuse (false).
     */
    private final boolean confirmOnRefuse;

    public PrivacyAgreementDialog(Activity activity) {
        this(activity, activity.getString(R.string.privacy_agreement_title),
                activity.getString(R.string.privacy_agreement_content),
                activity.getString(R.string.privacy_agreement_agree),
                activity.getString(R.string.privacy_agreement_refuse), true);
    }

    PrivacyAgreementDialog(Activity activity, CharSequence title, CharSequence content,
                           CharSequence agree, CharSequence refuse, boolean confirmOnRefuse) {
        super(activity);
        this.activity = activity;
        this.confirmOnRefuse = confirmOnRefuse;
        setCancelable(false);
        setContentView(R.layout.dialog_privacy_agreement);
        ((TextView) findViewById(R.id.privacy_title)).setText(title);
        ((TextView) findViewById(R.id.privacy_content)).setText(content);
        ((TextView) findViewById(R.id.privacy_agree)).setText(agree);
        ((TextView) findViewById(R.id.privacy_refuse)).setText(refuse);
    }

    /**
     * @param agree  点击同意
     * @param refuse 点击不同意
     */
    public void show(Runnable agree, Runnable refuse) {
        findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            dismiss();
            agree.run();
        });
        findViewById(R.id.privacy_refuse).setOnClickListener(v -> {
            if (confirmOnRefuse) {
                // 协议弹窗保留，挽留弹窗选择“再看看”时回到这里
                refuse.run();
                DeviceActivateManager2.getInstance().showBackPrivacyDialog(activity);
            } else {
                dismiss();
                refuse.run();
            }
        });
        show();
    }

    @Override
    public void onBackPressed() {
        if (confirmOnRefuse) {
            DeviceActivateManager2.getInstance().showBackPrivacyDialog(activity);
        }
    }
}
