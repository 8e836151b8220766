package com.quavafen.stepaward.module.dialog.sign;

/**
 * The answer to a sign-in.
 */
public class SignInResultBean {
}
