/*
 * Batches analytics events. logEvent queues each event in a StatCacheUploader and arms a delayed
 * flush on a handler, and run() performs that flush 15 seconds later. The isScheduled flag keeps
 * at most one post pending, and run() clears it so the next event can arm another. The constructor
 * calls scheduleClear, sets a flush threshold of 1 and arms the first timer.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.obraren.step_obraren.StringDecryptor;

final public class EventReportScheduler implements EventSink, Runnable, StatusListener {

    private static final int BATCH_SIZE = 20;
    /**
     * Works out to 15 × 1000 = 15000 ms between arming a flush and run() executing.
     */
    private static final long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15);

    private final StatCacheUploader eventQueue;
    private volatile boolean isScheduled;
    private Handler handler;

    public EventReportScheduler(JsonCallback jsonCallback) {
        eventQueue = new StatCacheUploader(jsonCallback, this);
        handler = StatUtils.createSimpleHandler(StringDecryptor.decryptStringAlt(""));
        eventQueue.scheduleClear();
        eventQueue.scheduleFlushThreshold(1);
        onStatusChanged(1);
    }

    @Override
    public void flush() {
        eventQueue.scheduleFlush();
    }

    @Override
    public void onStatusChanged(int status) {
        StatUtils.logError(StringDecryptor.decryptStringAlt("") + status);
        // When a flush is already armed, later status changes add no extra post, so there is at
        // most one timed flush per window.
        if (isScheduled) return;

        isScheduled = true;

        StatUtils.logError(StringDecryptor.decryptStringAlt("") + status);
        handler.postDelayed(this, FLUSH_DELAY_MS);
    }

    @Override
    public void logEvent(String eventName, JSONObject properties) {
        eventQueue.enqueueStat(eventName, properties);
        // After each queued event the threshold passed is BATCH_SIZE (20) rather than the
        // constructor's 1.
        eventQueue.scheduleFlushThreshold(BATCH_SIZE);
        onStatusChanged(3);
    }

    public void cancelScheduledFlush() {
        // Removes the pending post only when one is armed, then drops the handler reference.
        if (isScheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    public void submitRecord(JSONObject jsonObject) {
        eventQueue.enqueueJsonStats(jsonObject);
    }

    @Override
    public void run() {
        // The flag is cleared before flushing, so an event arriving after this point can arm the
        // next timer.
        isScheduled = false;
        eventQueue.scheduleFlush();
    }
}
