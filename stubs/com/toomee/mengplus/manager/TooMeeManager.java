package com.toomee.mengplus.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Stand-in for the TooMee (JuXiangWan) integral-wall SDK (com.toomee.mengplus, no public
 * artifact): init keeps the place id and the device and token values; start puts a plain
 * placeholder screen for that place up.
 */
public final class TooMeeManager {

    private static Application application;
    private static String placeId;
    private static String deviceId;
    private static String token;
    private static String extra;

    private TooMeeManager() {
    }

    public static void init(Application app, String mid, String resourceId, String appToken, String extraInfo,
            Object callback) {
        application = app;
        placeId = mid;
        deviceId = resourceId;
        token = appToken;
        extra = extraInfo;
    }

    public static void start(Activity activity) {
        if (application == null) {
            throw new IllegalStateException("TooMeeManager.init was not called");
        }
        TextView text = new TextView(activity);
        text.setText("TooMee " + placeId);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.show();
    }
}
