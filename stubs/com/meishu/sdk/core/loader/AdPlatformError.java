/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.loader;

public class AdPlatformError {

    /** The SDK's error code for a request without a position id. */
    public static final int ERROR_NO_POSITION = 40001;

    private final int code;
    private final String message;

    public AdPlatformError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
