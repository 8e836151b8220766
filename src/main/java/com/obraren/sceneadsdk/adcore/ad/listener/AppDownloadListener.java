/*
 * Hooks the openadsdk app-download callbacks so that a started download is reported once to
 * InstallReminderManager. At construction it copies the ad's placement, position id, source type
 * and ad type from the AdLoader into an InstallAppData. On the first progress callback of a
 * download run, it adds the file path and calls scan. A failed or finished download clears the
 * flag so that a later run is reported again.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 穿山甲App下载监听器
 *
 */
public class AppDownloadListener implements TTAppDownloadListener {

    /**
     * Stays true from the first onDownloadActive until a failure or finish. A pause leaves it set,
     * so resuming does not scan again.
     */
    private boolean downloading = false;

    /**
     * Stays null when the listener is built with a null AdLoader, and then no scan ever happens.
     */
    private InstallAppData installAppData;

    public AppDownloadListener(AdLoader adLoader){
        if(adLoader != null){
            installAppData = new InstallAppData();
            installAppData.setAdPlacement(adLoader.getSceneAdId());
            installAppData.setAdResourceId(adLoader.getPositionId());
            // With no source, the ad source field of the record is simply left unset.
            if(adLoader.getSource() != null){
                installAppData.setAdSource(adLoader.getSource().getSourceType());
            }

            installAppData.setAdType(String.valueOf(adLoader.getAdType()));
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress callbacks repeat many times during a download, and this gate lets only the
        // first one of each run through.
        if(!downloading){
            downloading = true;
            onFileReady(fileName, appName);

            if(installAppData != null){
                installAppData.setFilePath(fileName);
                // The same InstallAppData instance is reused each time, with only the file path
                // overwritten before scan.
                InstallReminderManager.getInstance().scan(installAppData);
            }
        }

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        downloading = false;

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Clearing the flag here lets a second download through this listener trigger a fresh
        // scan.
        onFileReady(fileName, appName);

        downloading = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.loge(StringDecryptor.decryptStringAlt(""), fileName + StringDecryptor.decryptStringAlt("") + appName);
    }

    private void onFileReady(String fileName, String appName) {

    }
}
