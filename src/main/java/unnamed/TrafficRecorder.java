/*
 * Collects per-package traffic figures in memory and writes batches of them to a SQLite table.
 * recordTraffic accepts a figure only when the running app's package is com.xiaomi.xmsf and the
 * figure belongs to another package. It merges the figure into pendingTraffic, and when the list
 * was empty beforehand it schedules a FlushTask on sLogger 5000 ms later. saveTraffic inserts a
 * given list into the traffic table inside one transaction. The network type, the subscriber id
 * and the database helper are cached in static fields.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficRecorder {
    private static TaskQueue sLogger = new TaskQueue(true);
    /**
     * -1 means unknown. getCachedNetworkType refills it only while it is -1, and
     * refreshNetworkType overwrites it, so a known type stays until that refresh.
     */
    private static int cachedNetworkType = -1;
    static final Object LOCK = new Object();
    /**
     * recordTraffic reads and changes this list while holding LOCK.
     */
    static List<TrafficEntry> pendingTraffic = Collections.synchronizedList(new ArrayList());
    private static String cachedImsi = "";
    private static TrafficDatabaseHelper dbHelper = null;

    static class TrafficEntry {
        public long bytes;
        public String imsi;
        public String packageName;
        public int received;
        public long messageTs = 0;
        public int networkType = -1;

        /**
         * The field defaults are overwritten at once by the arguments, so every field ends up with
         * the passed value, null included.
         */
        public TrafficEntry(String packageName, long messageTs, int networkType, int received, String imsi, long bytes) {
            this.bytes = 0;
            this.imsi = "";
            this.packageName = "";
            this.received = -1;
            this.packageName = packageName;
            this.messageTs = messageTs;
            this.networkType = networkType;
            this.received = received;
            this.imsi = imsi;
            this.bytes = bytes;
        }

        /**
         * Entries match when package, subscriber id, network type and direction are equal and
         * their timestamps are at most 5000 ms apart. For example, timestamps 10000 and 15000
         * match, while 10000 and 15001 do not.
         */
        public boolean matches(TrafficEntry entry) {
            return TextUtils.equals(entry.packageName, this.packageName) && TextUtils.equals(entry.imsi, this.imsi) && entry.networkType == this.networkType && entry.received == this.received && Math.abs(entry.messageTs - this.messageTs) <= 5000;
        }
    }

    private static int getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or no active network gives -1, which makes recordTraffic drop the
            // figure and retry the lookup on its next call.
            if (connectivityManager == null || (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) == null) {
                return -1;
            }
            return activeNetworkInfo.getType();
        } catch (Exception unused) {
            return -1;
        }
    }

    public static void recordTraffic(Context context, String packageName, long bytes, boolean received, long messageTs) {
        int networkType;
        // Figures are ignored unless the current app's package is com.xiaomi.xmsf, the target
        // package is non-empty and different from it, and a network type is known.
        if (context == null || TextUtils.isEmpty(packageName) || !"com.xiaomi.xmsf".equals(context.getPackageName()) || "com.xiaomi.xmsf".equals(packageName) || -1 == (networkType = getCachedNetworkType(context))) {
            return;
        }
        boolean isEmpty;
        synchronized (LOCK) {
            // Emptiness is read before adding, under the same lock, so only the call that puts the
            // first entry into an empty list schedules a flush.
            isEmpty = pendingTraffic.isEmpty();
            // The subscriber id is attached only for network type 0; other types get an empty
            // string.
            addTraffic(new TrafficEntry(packageName, messageTs, networkType, received ? 1 : 0, networkType == 0 ? getImsi(context) : "", scaleTraffic(networkType, bytes)));
        }
        if (isEmpty) {
            // One delayed flush per batch: while the list stays non-empty, further calls add to it
            // without scheduling again.
            sLogger.scheduleDelayed(new FlushTask(context), 5000L);
        }
    }

    private static void addTraffic(TrafficEntry trafficEntry) {
        for (TrafficEntry existing : pendingTraffic) {
            if (existing.matches(trafficEntry)) {
                // Matches are combined by summing bytes, and the existing entry keeps its own
                // timestamp, so the 5000 ms window stays anchored to it.
                existing.bytes += trafficEntry.bytes;
                return;
            }
        }
        pendingTraffic.add(trafficEntry);
    }

    // Scales the byte count by 1.3 for network type 0 and by 1.1 otherwise
    private static long scaleTraffic(int networkType, long bytes) {
        // Integer arithmetic: 100 bytes on type 0 gives 1300 / 10 = 130, and on other types 1100 /
        // 10 = 110. The division truncates, so 5 bytes on type 1 gives 55 / 10 = 5.
        return (bytes * (networkType == 0 ? 13 : 11)) / 10;
    }

    /**
     * Caches the subscriber id after the first non-empty read. While it is still empty, each call
     * asks TelephonyManager again, and any exception leaves the cached value unchanged.
     */
    private static synchronized String getImsi(Context context) {
        if (!TextUtils.isEmpty(cachedImsi)) {
            return cachedImsi;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                cachedImsi = telephonyManager.getSubscriberId();
            }
        } catch (Exception unused) {
        }
        return cachedImsi;
    }

    /**
     * Byte length of the text in UTF-8, falling back to the platform charset if UTF-8 is
     * unsupported; for example, two Chinese characters give 6.
     */
    public static int utf8Length(String text) {
        try {
            return text.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException unused) {
            return text.getBytes().length;
        }
    }

    private static int getCachedNetworkType(Context context) {
        if (cachedNetworkType == -1) {
            cachedNetworkType = getNetworkType(context);
        }
        return cachedNetworkType;
    }

    public static void refreshNetworkType(Context context) {
        cachedNetworkType = getNetworkType(context);
    }

    static void saveTraffic(Context context, List<TrafficEntry> list) {
        try {
            // Writes here are serialized on DB_LOCK, and the transaction makes each batch
            // all-or-nothing, since endTransaction rolls back unless setTransactionSuccessful was
            // reached.
            synchronized (TrafficDatabaseHelper.DB_LOCK) {
                SQLiteDatabase writableDatabase = getDatabase(context).getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                    for (TrafficEntry trafficEntry : list) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("package_name", trafficEntry.packageName);
                        contentValues.put("message_ts", Long.valueOf(trafficEntry.messageTs));
                        contentValues.put("network_type", Integer.valueOf(trafficEntry.networkType));
                        contentValues.put("bytes", Long.valueOf(trafficEntry.bytes));
                        contentValues.put("rcv", Integer.valueOf(trafficEntry.received));
                        contentValues.put("imsi", trafficEntry.imsi);
                        writableDatabase.insert("traffic", null, contentValues);
                    }
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
        } catch (SQLiteException e) {
            // Only SQLiteException is caught and logged; any other exception reaches the caller.
            Logger.logException(e);
        }
    }

    /**
     * Lazily creates one helper and reuses it. The method is not synchronized itself, but
     * saveTraffic calls it while holding DB_LOCK.
     */
    private static TrafficDatabaseHelper getDatabase(Context context) {
        TrafficDatabaseHelper helper = dbHelper;
        if (helper != null) {
            return helper;
        }
        return dbHelper = new TrafficDatabaseHelper(context);
    }
}
