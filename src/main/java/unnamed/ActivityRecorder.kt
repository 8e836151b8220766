package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Records the screen on which the new-user red packet was received.
 */
object ActivityRecorder {

    private var recorded: WeakReference<Activity>? = null

    @JvmStatic
    fun record(activity: Activity) {
        recorded = WeakReference(activity)
    }
}
