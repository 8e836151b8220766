package com.quavafen.stepaward;

import android.app.Application;

import com.obraren.tool.launch.BaseSdkLauncher;

import unnamed.ConfigStore;

/**
 * The app's launcher of the outside SDKs: the tool library's {@link BaseSdkLauncher} with the
 * app's own steps. The group info that {@link #showSplash} fetches is kept where the launcher
 * reads it back ({@link ConfigStore#getCachedString()}), then the start goes on from it.
 */
public class StepAwardSdkLauncher extends BaseSdkLauncher {

    @Override
    public void saveChannel(String groupJson) {
        ConfigStore.setCachedString(groupJson);
    }

    @Override
    public void prepare(Application app) {
        onStart(app);
    }
}
