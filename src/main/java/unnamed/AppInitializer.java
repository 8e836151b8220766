/*
 * Defines a single hook that is handed the Application and an Activity to run initialization
 * against.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public interface AppInitializer {
    void init(Application application, Activity activity);
}
