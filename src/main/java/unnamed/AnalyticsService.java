/*
 * ARouter provider interface for analytics and lock-screen features. Callers set up the service
 * with init and can check isInitialized before calling it again.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 统计/锁屏服务 {@link IProvider}
 */
public interface AnalyticsService extends IProvider {

    void init(Application application, String dexKey, String prdId, String lsContentId, boolean testMode, int netMode);

    boolean isInitialized();

    /**
     * Function3 is the Kotlin lambda type, so a Java listener has to return Unit.INSTANCE.
     */
    void setLockListener(Function3<? super Context, ? super Intent, ? super String, Unit> listener);

    void setLAEnabled(boolean enabled);
}
