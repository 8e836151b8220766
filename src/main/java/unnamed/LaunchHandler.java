/*
 * Link in a chain of URL launchers: each handler attempts doLaunch and holds the next handler.
 */
package unnamed;

import android.content.Context;

public interface LaunchHandler {

    boolean doLaunch(Context context, String url);

    LaunchHandler getNextLaunchHandle();

    void setNextLaunchHandle(LaunchHandler nextLaunchHandle);
}
