/*
 * Checks, for one platform, whether its ad SDK class is present and whether the required keys are
 * set. Each failed check logs its message and clears enable, and nothing sets it back, so
 * initEnable is true only when every check so far has passed. Instances come from SourceCompat,
 * which supplies the platform and its version.
 */
package com.obraren.content.utils;

import android.app.Application;
import android.text.TextUtils;

import com.obraren.content.ContentLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks what a content module needs from its ad platform: the platform's SDK in the app and
 * the keys it was given. The module may start when no check failed.
 */
public final class ContentSourceInspector {

    private static final String TAG = "ContentSource";
    /**
     * Maps a platform name to its SDK class; a platform missing from this table fails
     * checkAndInitAd.
     */
    private static final Map<String, String> PLATFORM_SDK_CLASSES = new HashMap<>();

    static {
        PLATFORM_SDK_CLASSES.put("KuaiShou", "com.kwad.sdk.api.KsAdSDK");
    }

    private final String platform;
    private final int versionCode;
    private final String versionName;
    private boolean enable = true;

    ContentSourceInspector(String platform, int versionCode, String versionName) {
        this.platform = platform;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public void checkAndInitAd(Application application) {
        String sdkClass = PLATFORM_SDK_CLASSES.get(platform);
        if (application == null || sdkClass == null) {
            fail("no ad SDK known for " + platform);
            return;
        }
        try {
            // initialize is false, so this only tests that the class is present and does not run
            // its static code.
            Class.forName(sdkClass, false, application.getClassLoader());
        } catch (ClassNotFoundException e) {
            fail(platform + " ad SDK " + versionName + " (" + versionCode + ") is missing");
        }
    }

    public void checkEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            fail(message);
        }
    }

    public boolean initEnable() {
        return enable;
    }

    private void fail(String message) {
        enable = false;
        ContentLog.e(TAG, message);
    }
}
