/*
 * Holds one Android Context in a public static field shared process-wide.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
}
