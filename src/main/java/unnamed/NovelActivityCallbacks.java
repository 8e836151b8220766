/*
 * Records which novel-SDK activity is currently resumed. onActivityResumed stores a matching
 * activity, and onActivityPaused clears the field only when the paused activity is that same
 * object. All other lifecycle events are ignored. The field belongs to this instance, so each
 * registered callbacks object keeps its own record.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the novel SDK's screens (package iwangzha.com.novel): the one in front, if any.
 */
public class NovelActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String NOVEL_PACKAGE = "iwangzha.com.novel";

    private Activity current;

    /**
     * A match is any class whose name starts with the package, so activities in subpackages count
     * too.
     */
    private static boolean isNovelActivity(Activity activity) {
        return activity.getClass().getName().startsWith(NOVEL_PACKAGE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isNovelActivity(activity)) {
            current = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compares by identity, so a different activity pausing leaves the record unchanged.
        if (activity == current) {
            current = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
