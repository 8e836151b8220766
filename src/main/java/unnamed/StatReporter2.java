/*
 * Turns a batch of stats into one upload JSON object, stamped with this reporter's creation time,
 * and hands it to the callback.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatReporter2 {

    private final JsonCallback callback;
    private final long createdAt;

    StatReporter2(JsonCallback callback) {
        this.callback = callback;
        // elapsedRealtime counts time since boot, not wall-clock time.
        this.createdAt = SystemClock.elapsedRealtime();
    }

    /**
     * <p>统计数据</p>
     */
    void reportStats(List<Stat> stats) {
        // A null, empty or unbuildable batch returns without calling the callback.
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject uploadJson = StatUtils.buildUploadJson(stats, createdAt);
        if (uploadJson == null) {
            return;
        }
        callback.onResult(uploadJson);
    }
}
