/*
 * Helpers for statistics events: createStat wraps an event name and JSON content in a new Stat
 * with a fresh session id and cache time. buildUploadJson merges a list of such Stats into one
 * upload payload. Other helpers turn a JSON array of objects into a list of strings, and start a
 * named HandlerThread whose Handler runs messages on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @Nullable
    public static List<String> jsonToStringList(JSONObject json) {
        if (json == null) {
            return null;
        }

        JSONArray jsonArray = json.optJSONArray(StringDecryptor.decryptStringAlt(""));
        // A missing or empty array gives null, not an empty list, so callers must check for null.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is read as a JSON object, and optString yields an empty string when the
            // field is absent, so the list can contain empty entries.
            String id = jsonArray.optJSONObject(i).optString(StringDecryptor.decryptStringAlt(""));

            list.add(id);
        }
        return list;
    }

    /**
     * create new HandlerThread
     */
    @NonNull
    public static Handler createHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread ht = new HandlerThread(name);
        // The thread must be started before getLooper, which blocks until the new thread has
        // prepared its looper.
        ht.start();
        return new Handler(ht.getLooper(), callback);
    }

    /**
     * create new HandlerThread
     */
    @NonNull
    public static Handler createSimpleHandler(@NonNull String name) {
        return createHandler(name, null);
    }

    public static void logError(String msg) {
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {
        final Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // Null content is stored as an empty string, which buildUploadJson later turns back into
        // an empty object.
        stat.content = (content == null) ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // New stats start as neither enabled for upload nor uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static JSONObject buildUploadJson(List<Stat> statList, long mergeTime) {
        JSONObject json = new JSONObject();
        JSONArray events = new JSONArray();
        try {
            // One timestamp and one merge session id are shared by every event in the batch.
            long currentTime = TimeCompat.currentTimeMillis();
            String mergeSessionId = SceneUtil.newSessionId();
            for (Stat stat : statList) {
                JSONObject event = new JSONObject();
                event.put(StringDecryptor.decryptStringAlt(""), stat.eventName);
                event.put(StringDecryptor.decryptStringAlt(""), stat.sessionId);


                JSONObject content;
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    // Invalid stored content throws JSONException and aborts the whole loop, so
                    // the events array is never put and the method returns null.
                    content = new JSONObject(stat.content);
                }

                content.put(StringDecryptor.decryptStringAlt(""), mergeSessionId);

                content.put(StringDecryptor.decryptStringAlt(""), mergeTime);

                content.put(StringDecryptor.decryptStringAlt(""), stat.sessionId);

                event.put(StringDecryptor.decryptStringAlt(""), content);

                // This is the age of each event at upload: a stat cached at 1,000 ms in a batch
                // built at 6,000 ms gives 5,000.
                event.put(StringDecryptor.decryptStringAlt(""), currentTime - stat.statCacheTime);
                events.put(event);
            }

            json.put(StringDecryptor.decryptStringAlt(""), events);

        } catch (JSONException e) {
            logError(StringDecryptor.decryptStringAlt("") + e);
        }


        // An empty statList still yields a payload with an empty events array; null comes back
        // only when a JSONException interrupted the build.
        if (json.has(StringDecryptor.decryptStringAlt(""))) {
            return json;
        } else {
            return null;
        }
    }
}
