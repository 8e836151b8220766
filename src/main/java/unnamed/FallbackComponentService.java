/*
 * Implements IComponentService with no behaviour beyond tracking init: init sets a flag that
 * isInitialized reports. Every other method returns at once without storing its argument, whether
 * it is a config request, a handler setter or a boolean switch. Because the handlers passed in are
 * dropped, none of their callbacks is ever called through this object.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

/**
 * The component service that {@link SceneAdsManager} uses when the component SDK cannot be loaded:
 * it takes every setting and does nothing with it; it counts as initialised once init was called.
 */
public class FallbackComponentService implements IComponentService {

    /**
     * Starts false and is set only by init. It is never reset, so a second init changes nothing.
     */
    private boolean initialized;

    /**
     * Ignores all of its arguments; only the fact of the call is recorded.
     */
    @Override
    public void init(Application application, String prdId, String appId, String registerChannel, boolean test, int middleFlag) {
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void registerCallbacks(Application application) {
    }

    @Override
    public void requestConfigForce(int type) {
    }

    @Override
    public void requestConfigBySceneSdk() {
    }

    @Override
    public void testPageResultReport() {
    }

    @Override
    public void useCustomLockScreenStyle() {
    }

    @Override
    public void setContentId(String contentId) {
    }

    @Override
    public void setWallpaperServiceName(String wallpaperService) {
    }

    /**
     * The handler is not kept, so it will not be called from here.
     */
    @Override
    public void setAutoStartHandler(IAutoStartHandler handler) {
    }

    @Override
    public void setTimeTaskHandler(ITimeTaskHandler handler) {
    }

    @Override
    public void setTestHandler(ITestHandler handler) {
    }

    @Override
    public void setShownCountHandler(IShownCountHandler handler) {
    }

    /**
     * Mode and feature switches like this one are discarded; isInitialized is the only state that
     * can be read back.
     */
    @Override
    public void updateTestMode(boolean enable) {
    }

    @Override
    public void setUnlockOldStyle(boolean enable) {
    }

    @Override
    public void setForegroundEnable(boolean enable) {
    }

    @Override
    public void setLogcatEnabled(boolean enable) {
    }

    @Override
    public void setSysShowSplashAd(boolean enable) {
    }

    @Override
    public void setOAEnabled(boolean enable) {
    }

    @Override
    public void setNewSceneOSEnable(boolean enable) {
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean enable) {
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean enable) {
    }

    @Override
    public void setIsHalfTimes(boolean enable) {
    }

    @Override
    public void setSysShowFlowAD(boolean enable) {
    }

    @Override
    public void setSysCloseOldStyle(boolean enable) {
    }

    @Override
    public void setIsInstallGuideEnable(boolean enable) {
    }

    @Override
    public void setWriteLogFile(boolean enable) {
    }
}
