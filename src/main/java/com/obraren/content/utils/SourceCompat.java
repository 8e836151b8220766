package com.obraren.content.utils;

/**
 * Names the ad platform (and its SDK version) that a content module rests on.
 */
public final class SourceCompat {

    private final String platform;
    private int versionCode;

    private SourceCompat(String platform) {
        this.platform = platform;
    }

    public static SourceCompat targetPlatform(String platform) {
        return new SourceCompat(platform);
    }

    public SourceCompat adTargetVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public ContentSourceInspector adTargetVersionName(String versionName) {
        return new ContentSourceInspector(platform, versionCode, versionName);
    }
}
