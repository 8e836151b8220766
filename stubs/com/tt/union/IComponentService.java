/*
 * Stand-in for com.tt.union.IComponentService of the scene (lock-screen) component SDK (no public
 * artifact): the service that unnamed.SceneAdsManager loads by reflection and forwards its settings to.
 * Only the members that SceneAdsManager calls.
 */
package com.tt.union;

import android.app.Application;

public interface IComponentService {

    interface IAutoStartHandler {
    }

    interface ITimeTaskHandler {
    }

    interface ITestHandler {
    }

    interface IShownCountHandler {
    }

    void init(Application application, String prdId, String appId, String registerChannel, boolean test, int middleFlag);

    boolean isInitialized();

    void registerCallbacks(Application application);

    void requestConfigForce(int type);

    void requestConfigBySceneSdk();

    void testPageResultReport();

    void useCustomLockScreenStyle();

    void setContentId(String contentId);

    void setWallpaperServiceName(String wallpaperService);

    void setAutoStartHandler(IAutoStartHandler handler);

    void setTimeTaskHandler(ITimeTaskHandler handler);

    void setTestHandler(ITestHandler handler);

    void setShownCountHandler(IShownCountHandler handler);

    void updateTestMode(boolean enable);

    void setUnlockOldStyle(boolean enable);

    void setForegroundEnable(boolean enable);

    void setLogcatEnabled(boolean enable);

    void setSysShowSplashAd(boolean enable);

    void setOAEnabled(boolean enable);

    void setNewSceneOSEnable(boolean enable);

    void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean enable);

    void setIsDoubleDelayInitTime(boolean enable);

    void setIsHalfTimes(boolean enable);

    void setSysShowFlowAD(boolean enable);

    void setSysCloseOldStyle(boolean enable);

    void setIsInstallGuideEnable(boolean enable);

    void setWriteLogFile(boolean enable);
}
