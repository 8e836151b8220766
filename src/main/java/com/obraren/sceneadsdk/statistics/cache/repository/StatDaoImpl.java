/*
 * Implements the statistics DAO against a RoomDatabase by hand, in the same shape as
 * Room-generated code. Each write runs inside its own transaction that commits only when
 * setTransactionSuccessful is reached. Each read runs a pooled query whose cursor and statement
 * are released in finally blocks. Inserts go through an insertion adapter that maps a Stat onto
 * seven positional parameters, while the upload-flag updates build their SQL per call because the
 * number of session ids varies; reads turn each cursor row back into a Stat, converting stored
 * integers to booleans.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StatDaoImpl implements StatDao {
    /**
     * Database handle shared by every method; its transactions wrap each write so a failure midway
     * leaves no partial change.
     */
    private final RoomDatabase __db;
    /**
     * Reusable insert helper; its bind method must fill parameters in the same order as the
     * placeholders in the SQL from createQuery.
     */
    private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;
    /**
     * Statements without parameters are compiled once and shared through acquire and release
     * instead of being recompiled on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUploaded;
    private final SharedSQLiteStatement __preparedStmtOfResetUploadFlags;
    
    /**
     * Only stores the database and builds the helpers; the shared statements compile lazily when
     * first acquired, not here.
     */
    public StatDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
            @Override
            public String createQuery() {
                return StringDecryptor.decryptStringAlt("");
            }
        
            @Override
            public void bind(SupportSQLiteStatement stmt, Stat value) {
                stmt.bindLong(1, value.id);
                if (value.sessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionId);
                }
                if (value.eventName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventName);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.statCacheTime);
                final int _tmp;
                _tmp = value.uploadEnable ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.uploadSuccess ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
            }
        };
        this.__preparedStmtOfDeleteUploaded = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = StringDecryptor.decryptStringAlt("");
                return StringDecryptor.decryptStringAlt("");
            }
        };
        this.__preparedStmtOfResetUploadFlags = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = StringDecryptor.decryptStringAlt("");
                return StringDecryptor.decryptStringAlt("");
            }
        };
    }
    
    @Override
    public void insertAll(List<Stat> stats) {
        // Throws when called from inside a Room suspending transaction, which this blocking path
        // cannot join.
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so if any row throws, the rows before
            // it are rolled back too.
            __insertionAdapterOfStat.insert(stats);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; after an exception it
            // rolls back.
            __db.endTransaction();
        }
    }
    
    @Override
    public void insert(Stat stat) {
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStat.insert(stat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public void resetUploadFlags() {
        this.__db.assertNotSuspendingTransaction();
        // Acquire hands out the cached compiled statement, or a fresh one if another caller holds
        // it; the finally block releases it even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadFlags.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetUploadFlags.release(_stmt);
        }
    }
    
    @Override
    public void deleteUploaded() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploaded.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUploaded.release(_stmt);
        }
    }
    
    @Override
    public void markUploading(List<String> stats) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is assembled per call as fixed text, one placeholder per session id, then fixed
        // text, so three ids give ?,?,? in between; the statement is therefore compiled fresh
        // rather than shared.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringDecryptor.decryptStringAlt(""));
        StringUtil.appendPlaceholders(_stringBuilder, stats.size());
        _stringBuilder.append(StringDecryptor.decryptStringAlt(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite parameters are 1-based, so the first id binds to index 1 and the n-th to index n,
        // matching the placeholder count from stats.size().
        int _argIndex = 1;
        for (String _item : stats) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public void markUploaded(List<String> stats) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Built the same way as markUploading, with its own fixed text around the placeholder
        // list.
        _stringBuilder.append(StringDecryptor.decryptStringAlt(""));
        StringUtil.appendPlaceholders(_stringBuilder, stats.size());
        _stringBuilder.append(StringDecryptor.decryptStringAlt(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : stats) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public List<Stat> getPendingStats() {
        StringDecryptor.decryptStringAlt("");
        final String _sql = StringDecryptor.decryptStringAlt("");
        // A pooled query with zero bind arguments; the release in the finally block returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decryptStringAlt(""));
            // Sized to the row count to avoid regrowth; no rows yields an empty list, not null.
            final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Stat _item;
                _item = new Stat();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
                // Any non-zero stored value reads as true, the inverse of the 1 or 0 binding used
                // on insert.
                _item.uploadEnable = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
                _item.uploadSuccess = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and query are closed and released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public int countPending() {
        StringDecryptor.decryptStringAlt("");
        final String _sql = StringDecryptor.decryptStringAlt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The count query returns one row; if the cursor has none, the method falls back to 0.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
