/*
 * Shows the privacy-policy change notice by reusing PrivacyAgreementDialog with the change title,
 * the change refuse label, the given content and confirmOnRefuse false, so refusing simply
 * dismisses it and runs refuse.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;

import com.obraren.sceneadsdk.R;

/**
 * 隐私政策变更通知弹窗
 */
public final class PrivacyAgreementVChangeDialog {

    private PrivacyAgreementVChangeDialog() {
    }

    public static void show(Activity activity, String content, Runnable agree, Runnable refuse) {
        new PrivacyAgreementDialog(activity, activity.getString(R.string.privacy_change_title), content,
                activity.getString(R.string.privacy_agreement_agree),
                activity.getString(R.string.privacy_change_refuse), false).show(agree, refuse);
    }
}
