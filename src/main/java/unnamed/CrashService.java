/*
 * Declares the crash-collection service as an ARouter IProvider: debug switch, lifecycle
 * registration, initialisation with report and network settings, and an initialised check.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 崩溃收集服务 {@link IProvider}
 */
public interface CrashService extends IProvider {

    void setDebug(boolean debug);

    void registerCallbacks(Application application);

    void initCrash(Application application, String reportUrl, String netIp, String netPort, boolean isProductEvn, int appId, String channelName);

    boolean isInitialized();
}
