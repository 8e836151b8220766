/*
 * Singleton EventSink that forwards every event and flush to an XmsensorsHostLoader. It also
 * flushes that sink when the app's count of started activities drops to zero. The private
 * constructor registers the lifecycle callback once, through the Application from ModuleService's
 * IModuleSceneAdService.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * App后台时立即flush缓冲区到下一层EventSink
 */
public final class AppBackgroundFlusher implements EventSink {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppBackgroundFlusher instance;
    private final EventSink delegate;

    private AppBackgroundFlusher(Context context) {
        delegate = new XmsensorsHostLoader(context);
        registerLifecycleFlush();
    }

    /**
     * The Context is used only on the first call; later calls return the existing instance
     * whatever Context they pass.
     */
    public static AppBackgroundFlusher getInstance(Context context) {
        if (instance == null) {
            synchronized (AppBackgroundFlusher.class) {
                if (instance == null) {
                    instance = new AppBackgroundFlusher(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void logEvent(String eventName, JSONObject eventData) {
        delegate.logEvent(eventName, eventData);
    }

    /**
     * 注册生命周期回调，后台时自动触发flush
     */
    public void registerLifecycleFlush() {
        // Each call registers another callback with its own counter, so any call after the
        // constructor's adds extra flushes.
        ModuleService.getService(IModuleSceneAdService.class).getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Holds started minus stopped activities. Example: A started gives 1, B
                    // started gives 2, A stopped gives 1, and B stopped gives 0, which triggers
                    // flush.
                    private int activityRefs = 0;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        activityRefs++;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        activityRefs--;
                        if (activityRefs <= 0) {
                            flush();
                        }
                    }

                    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
                    @Override public void onActivityPaused(Activity activity) {}
                    @Override public void onActivityResumed(Activity activity) {}
                    @Override public void onActivityDestroyed(Activity activity) {}
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
                });
    }
}
