/*
 * Tracks the app's activity lifecycle and fans each event out to registered ActivityListener
 * objects and to EventBus2. A counter kept in MmkvStore goes up on every activity start and down
 * on every stop. Foreground and background are worked out from that counter and a stored boolean,
 * not from any one activity. init must be called with the Application, and it only sees activities
 * that start after it registers its callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.tool.utils.AppUtils2;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.MmkvStore;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {
    
    /**
     * Keys that init uses to reset the stored count and flag; each is built once when the class
     * loads.
     */
    private static final String activityCountKey = StringDecryptor.decryptStringAlt("");
    private static final String firstStartKey = StringDecryptor.decryptStringAlt("");
    
    /**
     * create and destroy map one-to-one to the activity callbacks, while foreground and background
     * are fired only on the stored-counter transitions handled in onActivityStarted and
     * onActivityStopped.
     */
    public interface ActivityListener {
        /**
         * 当应用处于前台
         */
        void onAppForeground(Activity activity);
    
        /**
         * 当应用进入后台
         */
        void onAppBackground(Activity activity);
    
        /**
         * activity创建
         */
        void onActivityCreated2(Activity activity);
    
        /**
         * activity即将销毁
         */
        void onActivityDestroyed(Activity activity);
    }
    
    /**
     * CopyOnWriteArrayList makes each dispatch loop walk a snapshot, so a listener may register or
     * unregister from inside its own callback without disturbing the loop in progress.
     */
    private static CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    
    /**
     * Finds the entry by identity (==) and removes it; passing a listener that is not registered
     * leaves the list unchanged.
     */
    public static void unregisterListener(final ActivityListener activityListener) {
        ActivityListener removeItem = null;
        for (ActivityListener item : listeners) {
            if (activityListener == item) {
                removeItem = item;
                break;
            }
        }
        if (removeItem != null) {
            listeners.remove(removeItem);
        }
    }
    
    /**
     * The contains check keeps each listener in the list at most once, so registering twice still
     * gives one callback per event.
     */
    public static void registerListener(ActivityListener activityListener) {
        if (!listeners.contains(activityListener)) {
            listeners.add(activityListener);
        }
    }
    
    /**
     * Only the process whose name equals the package name resets the stored count to 0 and the
     * flag to false. Other processes still register callbacks but keep whatever values are already
     * stored.
     */
    public static void init(Application application) {
        // 只在主进程操作
        if (application.getPackageName().equals(AppUtils2.getProcessName())) {
            MmkvStore.putInteger(activityCountKey, 0);
            MmkvStore.putBoolean(firstStartKey, false);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Listeners run before the bus event. The bus codes follow lifecycle order: 1
                // create, 2 start, 3 resume, 4 pause, 5 stop, 6 destroy.
                dispatchCreated(activity);
                EventBus2.post(
                        StringDecryptor.decryptStringAlt(""),
                        1);
            }
            
            @Override
            public void onActivityStarted(Activity activity) {
    
                // Set on every activity start, not only the first.
                SettingsHolder.setAppStarted(true);
    
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + activity.getClass().getCanonicalName());
    
                EventBus2.post(
                        StringDecryptor.decryptStringAlt(""),
                        2);
    
                // Read, increment and write back of the stored count. For example, stored 0
                // becomes 1 on the first start, and becomes 2 if a second activity starts before
                // the first stops.
                int activityCount = MmkvStore.getInt(StringDecryptor.decryptStringAlt(""), 0);
                activityCount++;
                MmkvStore.putInteger(StringDecryptor.decryptStringAlt(""), activityCount);
                // Re-reads the stored value rather than using the local, and turns logging on when
                // it reads 1, the step from no started activity to one.
                if (MmkvStore.getInt(StringDecryptor.decryptStringAlt(""), 0) == 1) {
                    LogUtils2.setEnabled(true);
                }
                
                // The stored flag is cleared before dispatch, so a later start does not fire
                // foreground again until the flag is set once more. Listeners run first, then bus
                // code 11.
                if (MmkvStore.getBoolean(StringDecryptor.decryptStringAlt(""), false)) {
                    LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    MmkvStore.putBoolean(StringDecryptor.decryptStringAlt(""), false);
                    dispatchForeground(activity);
                    EventBus2.post(StringDecryptor.decryptStringAlt(""),
                            11);
                }
                
                
            }
    
            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + activity.getClass().getCanonicalName());
    
                EventBus2.post(
                        StringDecryptor.decryptStringAlt(""),
                        3);
            }
            
            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + activity.getClass().getCanonicalName());
    
                EventBus2.post(
                        StringDecryptor.decryptStringAlt(""),
                        4);
            }
            
            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + activity.getClass().getCanonicalName());
    
                EventBus2.post(
                        StringDecryptor.decryptStringAlt(""),
                        5);
    
                // Mirror of the start count. With two started activities, one stop gives 1: the
                // boolean is stored false and nothing more happens. The last stop gives 0: the
                // boolean is stored true, background listeners run, logging is switched off and
                // bus code 12 is posted.
                int activityCount = MmkvStore.getInt(StringDecryptor.decryptStringAlt(""), 0);
                activityCount--;
                MmkvStore.putInteger(StringDecryptor.decryptStringAlt(""), activityCount);
                MmkvStore.putBoolean(StringDecryptor.decryptStringAlt(""), activityCount == 0);
                if (activityCount == 0) {
                    LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    dispatchBackground(activity);
    
                    // Switched off only after the background listeners have run.
                    LogUtils2.setEnabled(false);
                    
                    EventBus2.post(
                            StringDecryptor.decryptStringAlt(""),
                            12);
                }
            }
            
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            
            }
    
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Listeners run before the bus event with code 6.
                dispatchDestroyed(activity);
                EventBus2.post(
                        StringDecryptor.decryptStringAlt(""),
                        6);
                
            }
        });
    }
    
    /**
     * activity 创建
     */
    static void dispatchCreated(Activity activity) {
        dispatchCreatedListeners(activity);
    }
    
    /**
     * 应用切到后台
     */
    private static void dispatchBackground(Activity activity) {
        // Each dispatch loop skips null entries and calls listeners in registration order.
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onAppBackground(activity);
            }
        }
    }
    
    /**
     * 应用切到前台
     */
    private static void dispatchForeground(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onAppForeground(activity);
            }
        }
    }
    
    private static void dispatchCreatedListeners(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onActivityCreated2(activity);
            }
        }
    }
    
    private static void dispatchDestroyed(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }
}
