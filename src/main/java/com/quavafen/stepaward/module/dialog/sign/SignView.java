/*
 * Callbacks the sign-in presenter calls with loaded sign-in data, double-reward results and the
 * close-icon setting.
 */
package com.quavafen.stepaward.module.dialog.sign;

import com.quavafen.stepaward.base.activity.RefreshView;

public interface SignView extends RefreshView {

    void signInData(SignInBean signInData);
    void signInDataFail();

    void doubleSuccess();
    void doubleFail();

    void setCloseIcon(boolean showIcon);

}
