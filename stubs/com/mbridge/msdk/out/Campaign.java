/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

/** One native ad that a native handler loaded. */
public class Campaign {

    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final String imageUrl;
    private final String adCall;

    public Campaign(String appName, String appDesc, String iconUrl, String imageUrl, String adCall) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.adCall = adCall;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }
}
