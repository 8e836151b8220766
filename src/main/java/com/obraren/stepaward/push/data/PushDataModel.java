/*
 * SQLite helper for push_message.db holding one message table whose columns mirror MessageInfo. It
 * is a process-wide singleton on the application context; destroy closes it, and the next
 * getInstance opens a fresh one. Rows are written from toValues and read back through fromCursor,
 * and every list query returns the newest send_time first.
 */
package com.obraren.stepaward.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息表（message）的读写
 */
public class PushDataModel extends SQLiteOpenHelper {

    private static final String DB_NAME = "push_message.db";
    private static final String TABLE = "message";

    private static PushDataModel instance;

    private PushDataModel(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    /**
     * Synchronized so that two threads cannot each create a helper on first use.
     */
    public static synchronized PushDataModel getInstance(Context context) {
        if (instance == null) {
            instance = new PushDataModel(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                + " server_id TEXT, title TEXT, content TEXT, notify_type INTEGER, client_stat INTEGER,"
                + " send_time INTEGER, has_handle INTEGER, pass_through INTEGER, response_type INTEGER,"
                + " response_params TEXT)");
    }

    /**
     * Empty; the helper is built with version 1, so there is no upgrade to run yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Leaves out id, so insert lets AUTOINCREMENT assign it and update never changes it.
     */
    private static ContentValues toValues(MessageInfo info) {
        ContentValues values = new ContentValues();
        values.put("user_id", info.getUserId());
        values.put("server_id", info.getServerId());
        values.put("title", info.getTitle());
        values.put("content", info.getContent());
        values.put("notify_type", info.getNotifyType());
        values.put("client_stat", info.getClientStat());
        values.put("send_time", info.getSendTime());
        values.put("has_handle", info.getHasHandle());
        values.put("pass_through", info.getPassThrough());
        values.put("response_type", info.getResponseType());
        values.put("response_params", info.getResponseParams());
        return values;
    }

    /**
     * Columns are found by name, so the order of columns in the table does not matter.
     */
    private static MessageInfo fromCursor(Cursor c) {
        MessageInfo info = new MessageInfo();
        info.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        info.setUserId(c.getInt(c.getColumnIndexOrThrow("user_id")));
        info.setServerId(c.getString(c.getColumnIndexOrThrow("server_id")));
        info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        info.setContent(c.getString(c.getColumnIndexOrThrow("content")));
        info.setNotifyType(c.getInt(c.getColumnIndexOrThrow("notify_type")));
        info.setClientStat(c.getInt(c.getColumnIndexOrThrow("client_stat")));
        info.setSendTime(c.getLong(c.getColumnIndexOrThrow("send_time")));
        info.setHasHandle(c.getInt(c.getColumnIndexOrThrow("has_handle")));
        info.setPassThrough(c.getInt(c.getColumnIndexOrThrow("pass_through")));
        info.setResponseType(c.getInt(c.getColumnIndexOrThrow("response_type")));
        info.setResponseParams(c.getString(c.getColumnIndexOrThrow("response_params")));
        return info;
    }

    private ArrayList<MessageInfo> query(String selection, String[] args) {
        ArrayList<MessageInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "send_time DESC")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        }
        return list;
    }

    /**
     * @return 新行的id，失败时 -1
     */
    public long addMessageToDb(MessageInfo info) {
        return getWritableDatabase().insert(TABLE, null, toValues(info));
    }

    /**
     * @return 插入的条数
     */
    public long addMessageListToDb(List<MessageInfo> infos) {
        SQLiteDatabase db = getWritableDatabase();
        long count = 0;
        // All inserts share one transaction. If any insert throws, endTransaction runs without
        // setTransactionSuccessful and every row from this call is rolled back.
        db.beginTransaction();
        try {
            for (MessageInfo info : infos) {
                // insert returns -1 on failure without throwing, and such rows are just not
                // counted; for example, three messages with one failing return 2.
                if (db.insert(TABLE, null, toValues(info)) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public int updateMessageToDb(MessageInfo info) {
        // Matches on id, so info must carry the id of an existing row; the id 0 of a fresh
        // MessageInfo matches nothing because AUTOINCREMENT starts at 1.
        return getWritableDatabase().update(TABLE, toValues(info), "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public long deleteMessageFromDb(MessageInfo info) {
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public int deleteMessageInfosFromDb(ArrayList<MessageInfo> infos) {
        int count = 0;
        for (MessageInfo info : infos) {
            if (info != null) {
                // Null entries are skipped, and the sum counts only rows actually deleted.
                count += (int) deleteMessageFromDb(info);
            }
        }
        return count;
    }

    public ArrayList<MessageInfo> getAllMessageInfosFromDB() {
        return query(null, null);
    }

    /**
     * 该用户的消息，以及未注册用户（{@link Integer#MIN_VALUE}）时收到的消息
     */
    public ArrayList<MessageInfo> getAllMessageInfosFromDB(int userId) {
        // For userId 7 this matches user_id '7' or '-2147483648', so messages stored under
        // MIN_VALUE are returned for any user id.
        return query("user_id = ? or user_id = ?", new String[]{String.valueOf(userId), String.valueOf(Integer.MIN_VALUE)});
    }

    /**
     * Works on any table and clause it is given, not only the message table.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public void clearAllData() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public boolean hasMessageByServerId(String serverId) {
        if (serverId == null) {
            return false;
        }
        // Loads full rows just to test whether one exists; a null serverId returns false without
        // querying.
        return !query("server_id = ?", new String[]{serverId}).isEmpty();
    }
}
