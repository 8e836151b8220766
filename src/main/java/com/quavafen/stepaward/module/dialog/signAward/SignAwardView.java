/*
 * Callbacks the sign-in award presenter uses to show either the double view or the close-ad view
 * with its parsed bean.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import com.quavafen.stepaward.base.activity.RefreshView;
import com.obraren.sceneadsdk.base.beans.sign.SignInShowAdBean;

public interface SignAwardView extends RefreshView {

    void showDoubleView();

    void showCloseAdView(SignInShowAdBean s, boolean isVideo);

}
