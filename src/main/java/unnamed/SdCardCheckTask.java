/*
 * A queued task that calls flush on its FileLogWriter only when the shared logQueue has entries
 * and SdCardUtils reports the card available; otherwise it does nothing or logs a warning, and
 * exceptions are logged under the writer's tag rather than thrown.
 */
package unnamed;

import android.util.Log;

class SdCardCheckTask extends TaskQueue.Task {

    final FileLogWriter logWriter;

    SdCardCheckTask(FileLogWriter fileLogWriter) {
        super();
        this.logWriter = fileLogWriter;
    }

    @Override
    public void run() {
        if (!FileLogWriter.logQueue.isEmpty()) {
            try {
                if (!SdCardUtils.isAvailable()) {
                    Log.w(this.logWriter.tag, "SDCard is unavailable.");
                } else {
                    this.logWriter.flush();
                }
            } catch (Exception e) {
                Log.e(this.logWriter.tag, "", e);
            }
        }
    }
}
