/*
 * Adds and removes reminder events through Android's content resolver. insertReminder calls
 * resolveId, which takes the first row id under queryUri or, when there is none, inserts a row
 * built from device and app fields and queries again. It then inserts an event tied to that id,
 * followed by a second row linked to the new event. deleteByName removes events whose name column
 * matches. init should run before the first insert so the package and app name fields hold this
 * context's values, and pendingNames is a static set that addPendingName fills for callers to pass
 * to requestPermissionAndDelete.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.function.BooleanConsumer;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.stepaward.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import static com.obraren.step_obraren.StringDecryptor.decryptStringAlt;

public class AccountCalendarHelper {

    /**
     * Read by queryId for an existing row id; with extra query parameters it is also the insert
     * target in insertAccountRow.
     */
    private static final String queryUri = decryptStringAlt("");

    /**
     * Despite its name, insertReminder inserts events here and deleteByName both queries and
     * deletes by id here.
     */
    private static final String insertUri = decryptStringAlt("");

    /**
     * Target of the second row insertReminder adds, which carries the new event's id.
     */
    private static final String reminderUri = decryptStringAlt("");

    /**
     * Static and shared by every caller in the process.
     */
    public static HashSet<String> pendingNames = new HashSet<>();
    private static String brand = decryptStringAlt("");
    private static String model = decryptStringAlt("");
    /**
     * init overwrites this and appName; until it runs, insertAccountRow writes the initial values.
     */
    private static String packageName = decryptStringAlt("");
    private static String appName = decryptStringAlt("");



    /**
     * onResult always gets the permission outcome first. Only on grant are the names in the passed
     * set, which shadows the static field, deleted one by one. listener1 then gets true whatever
     * each delete returned, and on denial it is never called.
     */
    public static void requestPermissionAndDelete(final HashSet<String> pendingNames, final Context context, BooleanConsumer onResult, final BooleanConsumer listener1) {
        requestPermission(new BooleanConsumer() {
            @Override
            public void accept(boolean result) {

                onResult.accept(result);

                if (result) {
                    Iterator<String> iterator = pendingNames.iterator();
                    while (iterator.hasNext()) {
                        deleteByName(context, iterator.next());
                    }
                    listener1.accept(true);
                }

            }
        });

    }


    /**
     * The id from the insert serves only as a success check; the returned id comes from a fresh
     * query. Example: with no row present, queryId gives -1, insertAccountRow adds one, and the
     * second query returns its id. If the insert fails, the result is -1.
     */
    private static int resolveId(Context context) {
        int id = queryId(context);
        if (id >= 0) {
            return id;
        }
        long idLong = insertAccountRow(context);
        if (idLong < 0) {
            return -1;
        }
        id = queryId(context);
        return id;
    }

    /**
     * Adds the event with an empty message.
     */
    public static void addReminder(Context context, String title, long time) {
        insertReminder(context, title, "", time);
    }


    /**
     * 请求权限，结果通过回调返回
     */
    public static void requestPermission(final BooleanConsumer listener) {
        // PermissionUtils maps grant to true and denial to false on the listener.
        final String[] perms = new String[]{decryptStringAlt("")};
        PermissionUtils.permission(perms).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                listener.accept(true);
            }

            @Override
            public void onDenied() {
                listener.accept(false);
            }
        }).request();

    }

    private static long insertAccountRow(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(decryptStringAlt(""), brand);
        value.put(decryptStringAlt(""), model);
        value.put(decryptStringAlt(""), AccountCalendarHelper.packageName);
        value.put(decryptStringAlt(""), appName);
        value.put(decryptStringAlt(""), 1);
        value.put(decryptStringAlt(""), 0xff0000FF);
        value.put(decryptStringAlt(""), 700);
        value.put(decryptStringAlt(""), 1);
        // Stores the default time zone's ID.
        value.put(decryptStringAlt(""), timeZone.getID());
        value.put(decryptStringAlt(""), model);
        value.put(decryptStringAlt(""), 0);
        Uri insert = null;

        // Inserts against queryUri with three added query parameters: one fixed pair, then model,
        // then packageName.
        Uri uri = Uri.parse(queryUri)
                .buildUpon()
                .appendQueryParameter(decryptStringAlt(""), decryptStringAlt(""))
                .appendQueryParameter(decryptStringAlt(""), model)
                .appendQueryParameter(decryptStringAlt(""), packageName)
                .build();
        // Provider exceptions are printed and swallowed, so a failure shows up only as -1.
        try {
            insert = context.getContentResolver().insert(uri, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // parseId reads the last path segment of the returned URI as the new row id.
        return insert == null ? -1 : ContentUris.parseId(insert);
    }


    /**
     * Returns true for a null context, a null cursor or an empty table. When rows exist but none
     * match, total stays 0 and the result is false.
     */
    public static boolean deleteByName(Context context, String name) {
        if (context == null) {
            return true;
        }
        int successCount = 0;
        int total = 0;
        ContentResolver contentResolver = context.getContentResolver();
        // Fetches every row with no selection; filtering by name happens in the loop below.
        Cursor result = contentResolver.query(Uri.parse(insertUri), null, null, null, null);
        if (result == null) {
            return true;
        }
        try {
            if (result.getCount() <= 0) {
                return true;
            }
            result.moveToFirst();
            while (!result.isAfterLast()) {
                String cursorName =
                        result.getString(result.getColumnIndex(decryptStringAlt("")));
                // A null or empty name matches nothing.
                if (!TextUtils.isEmpty(name) && name.equals(cursorName)) {
                    total++;
                    int id = result.getInt(result.getColumnIndex(decryptStringAlt("")));
                    Uri uri = ContentUris.withAppendedId(Uri.parse(insertUri), id);
                    // Any result other than -1 counts as success, including a delete that removed
                    // zero rows.
                    if (contentResolver.delete(uri, null, null) != -1) {
                        successCount++;
                    }
                }
                result.moveToNext();
            }
            // Example: three matching rows with all three deletes counted gives 3 == 3, so true.
            return total != 0 && total == successCount;
        } finally {
            // Runs on every path, including the early return for an empty cursor.
            result.close();
        }
    }


    /**
     * 在指定时间增加提醒
     *
     * @param title     提醒的标题
     * @param remindMsg 提醒的内容
     * @param time      提醒的时间
     * @return 操作结果
     */
    public static boolean insertReminder(Context context, String title, String remindMsg, long time) {
        if (context == null) {
            return false;
        }
        // May insert an account row as a side effect.
        int id = resolveId(context);
        if (id < 0) {
            return false;
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        long start = mCalendar.getTime().getTime();
        // Adds 600,000 ms, so each event lasts ten minutes. Example: time 1,000,000 gives end
        // 1,600,000.
        mCalendar.setTimeInMillis(start + 10 * 60 * 1000);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(decryptStringAlt(""), title);
        event.put(decryptStringAlt(""), remindMsg);
        event.put(decryptStringAlt(""), id);
        event.put(decryptStringAlt(""), start);
        event.put(decryptStringAlt(""), end);
        event.put(decryptStringAlt(""), 1);
        event.put(decryptStringAlt(""), decryptStringAlt(""));

        ContentResolver cr = context.getContentResolver();
        Uri uri = cr.insert(Uri.parse(insertUri), event);
        // If the event insert fails, no reminder row is written.
        if (uri == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Links the reminder to the event through the id parsed from the returned URI.
        values.put(decryptStringAlt(""), ContentUris.parseId(uri));
        values.put(decryptStringAlt(""), 0);
        values.put(decryptStringAlt(""), 1);
        Uri newReminder = cr.insert(Uri.parse(reminderUri), values);
        // True only when both rows were inserted; if the second insert fails, the event row stays.
        return newReminder != null;
    }


    /**
     * Returns only the first row's id even when several exist, and -1 for a null or empty cursor.
     */
    private static int queryId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(queryUri), null, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(decryptStringAlt("")));
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    /**
     * Returns the live set rather than a copy, so callers change the shared state.
     */
    public static HashSet<String> getPendingNames() {
        return pendingNames;
    }

    public static void addPendingName(String name) {
        pendingNames.add(name);
    }

    /**
     * Must run before insertReminder for a new row to carry this app's package name and label.
     */
    public static void init(Context context){
        AccountCalendarHelper.packageName = context.getPackageName();
        AccountCalendarHelper.appName = context.getString(R.string.app_name);
    }
}
