/*
 * Wraps an AppDownloadInfo as a BaseAppData by copying its five fields into the inherited fields;
 * a null info leaves them all null.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

import com.obraren.step_obraren.StringDecryptor;

public class AppDownloadData extends BaseAppData<AppDownloadInfo> {

    public AppDownloadData(AppDownloadInfo data) {
        super(data);

        if (data == null) {
            return;
        }

        this.appName = data.getAppName();
        this.packageName = data.getPackageName();
        this.appIcon = data.getAppIcon();
        this.appDesc = data.getAppDesc();
        this.sourceType = data.getSourceType();

    }


    /**
     * The value comes from StringDecryptor, not from the sourceType copied in the constructor.
     */
    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }
}
