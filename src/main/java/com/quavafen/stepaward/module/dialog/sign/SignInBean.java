package com.quavafen.stepaward.module.dialog.sign;

/**
 * The sign-in state of the sign dialog, posted on the EventBus when it loads.
 */
public class SignInBean {
}
