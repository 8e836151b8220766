package com.obraren.content.model;

/**
 * The content platforms a {@link ContentConfig} names.
 */
public enum ContentConfigPlatform {
    KS_SHOP("ks_shop"),
    KS_VIDEO("ks_video");

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
