package com.obraren.sceneadsdk.base.beans.sign;

/**
 * The ad that the sign-in dialog shows when it closes (parsed from the server answer).
 */
public class SignInShowAdBean {
}
