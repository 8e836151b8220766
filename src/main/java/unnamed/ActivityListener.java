/*
 * Single-method callback, so callers can write it as a lambda.
 */
package unnamed;

import android.app.Activity;

/**
 * Activity 就绪时的回调
 */
public interface ActivityListener {
    void onActivityReady(Activity activity);
}
