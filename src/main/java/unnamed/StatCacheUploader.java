package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatCacheUploader implements Handler.Callback, Callable<List<Stat>> {

    private static final int MSG_CLEAR = 101;

    private static final int MSG_ENQUEUE_JSON = 102;

    private static final int MSG_FLUSH = 103;

    private static final int MSG_INSERT_STAT = 104;

    private final Handler handler;
    private final StatusListener uploadCallback;
    private final StatReporter2 buffer;
    private volatile boolean invalidationHooked = false;

    StatCacheUploader(JsonCallback callback, StatusListener uploadCallback) {
        this.buffer = new StatReporter2(callback);
        this.uploadCallback = uploadCallback;
        this.handler = StatUtils.createHandler(StringDecryptor.decryptStringAlt(""), this);
    }

    // Core message dispatcher
    private void dispatchMessage(Message message) {
        Object payload = message.obj;
        switch (message.what) {
            case MSG_CLEAR:
                StatDatabaseProvider.statDao2().clearAll();
                StatDatabaseProvider.statDao2().resetUploadFlags();
                StatUtils.logError(StringDecryptor.decryptStringAlt(""));
                break;
            case MSG_ENQUEUE_JSON:
                JSONObject json = (payload instanceof RetryMessage)
                        ? (JSONObject) ((RetryMessage) payload).payload
                        : (JSONObject) payload;
                List jsonList = StatUtils.jsonToStringList(json);
                if (jsonList != null && !jsonList.isEmpty()) {
                    StatDatabaseProvider.statDao2().insertAll(jsonList);
                    StatUtils.logError(StringDecryptor.decryptStringAlt("") + jsonList);
                }
                break;
            case MSG_FLUSH:
                StatUtils.logError(StringDecryptor.decryptStringAlt(""));
                int threshold = (payload instanceof RetryMessage)
                        ? ((Integer) ((RetryMessage) payload).payload).intValue()
                        : ((Integer) payload).intValue();
                int statCount = 0;
                try {
                    statCount = StatDatabaseProvider.statDao2().countPending();
                } catch (Exception ex) {
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), ex);
                }
                if (uploadCallback != null && statCount != 0) {
                    uploadCallback.onStatusChanged(2);
                }
                if (statCount != 0 && statCount >= threshold) {
                    List<Stat> pendingList = StatDatabaseProvider.getDatabase().runInTransaction(this);
                    buffer.reportStats(pendingList);
                    StatUtils.logError(StringDecryptor.decryptStringAlt("") + pendingList);
                }
                break;
            case MSG_INSERT_STAT:
                Stat stat = (payload instanceof RetryMessage)
                        ? (Stat) ((RetryMessage) payload).payload
                        : (Stat) payload;
                StatDatabaseProvider.statDao2().insert(stat);
                StatUtils.logError(StringDecryptor.decryptStringAlt("") + stat);
                break;
        }
    }

    // Wrap a Runnable field of Room's InvalidationTracker so that its exceptions are caught and logged
    private void hookInvalidationTracker() {
        if (invalidationHooked) {
            return;
        }
        try {
            InvalidationTracker tracker = StatDatabaseProvider.getDatabase().getInvalidationTracker();
            Field missedField = tracker.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
            missedField.setAccessible(true);
            final Runnable original = (Runnable) missedField.get(tracker);
            if (original == null) {
                return;
            }
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception ex) {
                        LogUtils.loge(StringDecryptor.decryptStringAlt(""), ex);
                    }
                }
            };
            missedField.set(tracker, wrapper);
            invalidationHooked = true;
        } catch (Exception ex) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), ex);
        }
    }

    // Retry scheduling on SQLite lock
    private void retryOnLocked(Message message, SQLiteDatabaseLockedException e) {
        Object payload = message.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage retryMessage = (RetryMessage) payload;
            if (retryMessage.retryCount != 1) {
                throw e;
            }
            retryMessage.retryCount++;
            if (StatDatabaseProvider.getDatabase().inTransaction()) {
                StatDatabaseProvider.getDatabase().endTransaction();
            }
            LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            handler.sendMessageDelayed(message, 5000);
        } else {
            RetryMessage retry = new RetryMessage();
            retry.retryCount = 1;
            retry.payload = payload;
            message.obj = retry;
            LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            handler.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
            return false;
        } catch (SQLiteDatabaseLockedException ex) {
            Message retryMsg = Message.obtain(msg);
            retryOnLocked(retryMsg, ex);
            return false;
        }
    }

    void scheduleClear() {
        Message msg = handler.obtainMessage(MSG_CLEAR);
        handler.sendMessage(msg);
    }

    void scheduleFlush() {
        scheduleFlushThreshold(0);
    }

    void scheduleFlushThreshold(int threshold) {
        Message msg = handler.obtainMessage(MSG_FLUSH, Integer.valueOf(threshold));
        handler.sendMessage(msg);
    }

    void enqueueJsonStats(JSONObject json) {
        JSONObject safe = NetSeverUtils.parseParamJsonObject(json);
        Message msg = handler.obtainMessage(MSG_ENQUEUE_JSON, safe);
        handler.sendMessage(msg);
    }

    void enqueueStat(String eventType, JSONObject params) {
        Stat stat = StatUtils.createStat(eventType, params);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(msg);
    }

    @Override
    public List<Stat> call() throws Exception {
        StatDatabaseProvider.statDao2().resetUploadFlags();
        List<Stat> pending;
        try {
            pending = StatDatabaseProvider.statDao2().getPendingStats();
        } catch (Exception ex) {
            pending = new ArrayList<>();
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), ex);
        }
        List<String> ids = new ArrayList<>();
        if (pending.isEmpty()) {
            return pending;
        }
        for (Stat stat : pending) {
            ids.add(stat.sessionId);
        }
        StatDatabaseProvider.statDao2().deleteBySessionIds(ids);
        return pending;
    }

    private static class RetryMessage {
        int retryCount;
        Object payload;
    }
}
