/*
 * Declares a single check that callers use to ask whether an Activity is still alive.
 */
package unnamed;

import android.app.Activity;

public interface ActivityChecker {
    boolean isActivityAlive(Activity activity);
}
