/*
 * Entry points into the support module: each method opens an activity or a dialog, and three of
 * them take the SceneAdPath of the scene that triggered it. When the module is absent,
 * ModuleService supplies the nested EmptyService in place of null.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 业务支持模块（答题、提现、转盘、弹窗）的服务；未接入该模块时取到 EmptyService
 */
public interface ISupportService {

    void launchIdiomAnswer(Context context, Intent intent);

    void showZjtxNewUserDialog(String jumpUrl);

    void openJddDialog(Context context, int awardCoin, String awardTime, SceneAdPath path);

    /**
     * The capitalised name is part of the contract, so every implementation must override it under
     * exactly this spelling.
     */
    void LaunchGeneralDialog(Context context, int dialogType, String msg, SceneAdPath path);

    void launchWithdrawActivity(Context context);

    void openWheel(Context context, Intent intent);

    void showQzxSignIn(QzxSignInDialogBean message, SceneAdPath path);

    /**
     * Every method is a no-op, so calls made while the module is absent are dropped without an
     * error and without any UI.
     */
    class EmptyService implements ISupportService {

        @Override
        public void launchIdiomAnswer(Context context, Intent intent) {
        }

        @Override
        public void showZjtxNewUserDialog(String jumpUrl) {
        }

        @Override
        public void openJddDialog(Context context, int awardCoin, String awardTime, SceneAdPath path) {
        }

        @Override
        public void LaunchGeneralDialog(Context context, int dialogType, String msg, SceneAdPath path) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }

        @Override
        public void openWheel(Context context, Intent intent) {
        }

        @Override
        public void showQzxSignIn(QzxSignInDialogBean message, SceneAdPath path) {
        }
    }
}
