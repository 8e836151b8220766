/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad;

public class WindAdError {

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
