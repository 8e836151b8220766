/*
 * Wraps a NativeAd as a BaseAppData, using its title as the app name; appDesc is not set here.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

public class NativeAdDownloadData extends BaseAppData<NativeAd<?>> {

    /**
     * Kept apart from the inherited sourceType field, which stays null here; getSourceType reads
     * this one.
     */
    private String sourceType2;

    public NativeAdDownloadData(NativeAd<?> data) {
        super(data);

        if (data == null) {
            return;
        }
        this.appName = data.getTitle();
        this.packageName = data.getPackageName();
        this.appIcon = data.getIconUrl();
        this.sourceType2 = data.getSourceType();
    }

    @Override
    public String getSourceType() {
        return sourceType2;
    }
}
