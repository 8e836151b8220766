/*
 * Shows the retention dialog through PrivacyAgreementDialog with four string resources, passing
 * back and exit as the two button actions.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;

import com.obraren.sceneadsdk.R;

/**
 * 拒绝隐私协议时的挽留弹窗：回去再看看，或不同意并退出
 */
public final class BackPrivacyAgreementAuthorizeDialog {

    /**
     * Private constructor, since only the static show method is used.
     */
    private BackPrivacyAgreementAuthorizeDialog() {
    }

    public static void show(Activity activity, Runnable back, Runnable exit) {
        new PrivacyAgreementDialog(activity, activity.getString(R.string.privacy_back_title),
                activity.getString(R.string.privacy_back_content),
                activity.getString(R.string.privacy_back_return),
                activity.getString(R.string.privacy_back_exit), false).show(back, exit);
    }
}
