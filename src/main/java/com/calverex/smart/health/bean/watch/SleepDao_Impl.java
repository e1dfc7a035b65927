/*
 * Implements SleepDao over Room for SleepData rows, which hold string identifiers, five integer
 * sleep figures, a text field and a long gmt_create value used for ordering and range filters.
 * Writes go through one insertion adapter and one shared DELETE statement, both built in the
 * constructor. deleteUUid compiles its own statement on each call because its placeholder count
 * depends on the input. Each reader binds devId and any time or paging arguments into a pooled
 * RoomSQLiteQuery, maps the cursor rows into SleepData objects, and closes the cursor and releases
 * the statement in finally. Every write runs in its own transaction, and each method first checks
 * that it is not inside a suspending transaction.
 */
package com.calverex.smart.health.bean.watch;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepDao_Impl implements SleepDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;

    /**
     * A single DELETE statement compiled once and shared across calls. Each acquire must be paired
     * with a release so that the cached statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    public SleepDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once for the lifetime of the DAO; createQuery supplies the SQL, and bind fills its
        // ten placeholders in the column order listed there.
        this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an incoming row overwrite an existing row that clashes with it
                // on a key or unique constraint, instead of failing the insert.
                return "INSERT OR REPLACE INTO `SleepData` (`uuid`,`userId`,`devId`,`deepSleep`,`lightSleep`,`wakeUp`,`totalSleep`,`rem`,`sleepContent`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SleepData value) {
                // The String fields go through a null check because bindString rejects null. The
                // five int fields and gmt_create are primitives, so they are bound with bindLong
                // without a check, and each int is widened to long.
                if (value.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.uuid);
                }
                if (value.userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.userId);
                }
                if (value.devId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.devId);
                }
                statement.bindLong(4, value.deepSleep);
                statement.bindLong(5, value.lightSleep);
                statement.bindLong(6, value.wakeUp);
                statement.bindLong(7, value.totalSleep);
                statement.bindLong(8, value.rem);
                if (value.sleepContent == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.sleepContent);
                }
                // gmt_create, at index 10, is the value that every loadData overload sorts or
                // filters on.
                statement.bindLong(10, value.gmt_create);
            }
        };
        // The query text never changes, so it is compiled once and shared; only the devId argument
        // differs between calls.
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM SleepData where devId=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(SleepData... datas) {
        // Throws if the caller is inside a Room suspending transaction; this is checked before a
        // transaction is opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole batch runs in one transaction. An exception from any row skips
            // setTransactionSuccessful, so endTransaction rolls back the rows already written.
            __insertionAdapterOfSleepData.insert(datas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDevice(String devId) {
        __db.assertNotSuspendingTransaction();
        // The argument is bound before the transaction starts. The statement is released after
        // endTransaction in the finally block, so it returns to the shared slot even if the delete
        // fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        int _argIndex = 1;
        // A null devId binds NULL, and `devId = NULL` matches no row, so nothing is deleted.
        if (devId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, devId);
        }
        __db.beginTransaction();
        try {
            // Returns the number of rows deleted, which this method does not use.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDevice.release(_stmt);
        }
    }

    @Override
    public void deleteUUid(String[] uuids) {
        __db.assertNotSuspendingTransaction();
        // The SQL is built on each call with one ? per array element, so three uuids give `DELETE
        // FROM SleepData where uuid IN(?,?,?)`.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM SleepData where uuid IN(");
        // A null array throws NullPointerException here, before any statement is compiled.
        final int _inputSize = uuids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call because its text changes with the array
        // length, unlike the shared deleteDevice statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Elements are bound in array order starting at index 1, and the index advances once per
        // element. A null element binds NULL, which matches no row, so that element deletes
        // nothing.
        for (String _item: uuids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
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
    public List<SleepData> loadData(String devId, int offset, int limit) {
        // Pages through one device's rows, newest first by gmt_create. LIMIT comes before OFFSET
        // in the SQL, so limit binds to index 2 and offset to index 3, even though the parameters
        // arrive as offset then limit.
        final String _sql = "SELECT * FROM SleepData where devId=? order by gmt_create desc LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        // For example, offset 20 with limit 10 returns the 21st to 30th newest rows. An offset
        // past the end gives an empty list, and in SQLite a negative limit means there is no upper
        // bound.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        // Checked after binding but before the query runs; the reads in this class do not open a
        // transaction of their own.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once per query; getColumnIndexOrThrow throws if
            // a column is missing rather than reading the wrong one.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
            final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
            final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
            final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
            final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
            final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            // The list is sized to the row count; no match gives an empty list, never null.
            final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SleepData _item;
                _item = new SleepData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                // The integer columns go straight into int fields with no null test, unlike the
                // String fields above.
                _item.deepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
                _item.lightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
                _item.wakeUp = _cursor.getInt(_cursorIndexOfWakeUp);
                _item.totalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
                _item.rem = _cursor.getInt(_cursorIndexOfRem);
                if (_cursor.isNull(_cursorIndexOfSleepContent)) {
                    _item.sleepContent = null;
                } else {
                    _item.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
                }
                // gmt_create is read as a long, matching the bindLong used on insert.
                _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement is returned to Room's query pool even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SleepData> loadData(String devId, long startTime, long endTime, int offset, int limit) {
        // The range is inclusive at both ends. For example, startTime 100 and endTime 200 include
        // rows stamped exactly 100 and 200, while startTime greater than endTime gives an empty
        // list.
        final String _sql = "SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        // The paging values bind after the two bounds, limit at 4 and offset at 5, following the
        // order of the SQL rather than the parameter list.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
            final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
            final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
            final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
            final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
            final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SleepData _item;
                _item = new SleepData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _item.deepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
                _item.lightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
                _item.wakeUp = _cursor.getInt(_cursorIndexOfWakeUp);
                _item.totalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
                _item.rem = _cursor.getInt(_cursorIndexOfRem);
                if (_cursor.isNull(_cursorIndexOfSleepContent)) {
                    _item.sleepContent = null;
                } else {
                    _item.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
                }
                _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SleepData> loadData(String devId, long startTime, long endTime) {
        // Uses the same inclusive range as the paged overload but has no LIMIT, so every matching
        // row is loaded into the list at once.
        final String _sql = "SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
            final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
            final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
            final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
            final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
            final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SleepData _item;
                _item = new SleepData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _item.deepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
                _item.lightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
                _item.wakeUp = _cursor.getInt(_cursorIndexOfWakeUp);
                _item.totalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
                _item.rem = _cursor.getInt(_cursorIndexOfRem);
                if (_cursor.isNull(_cursorIndexOfSleepContent)) {
                    _item.sleepContent = null;
                } else {
                    _item.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
                }
                _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SleepData loadData(String devId, long gmtCreate) {
        // Matches exactly on device and timestamp. If more than one row shares both, only the
        // first is returned, and which row that is is not fixed because there is no ORDER BY.
        final String _sql = "SELECT * FROM SleepData where devId=? and gmt_create=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, gmtCreate);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
            final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
            final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
            final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
            final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
            final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final SleepData _result;
            // No matching row returns null rather than an empty SleepData.
            if (_cursor.moveToFirst()) {
                _result = new SleepData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _result.deepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
                _result.lightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
                _result.wakeUp = _cursor.getInt(_cursorIndexOfWakeUp);
                _result.totalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
                _result.rem = _cursor.getInt(_cursorIndexOfRem);
                if (_cursor.isNull(_cursorIndexOfSleepContent)) {
                    _result.sleepContent = null;
                } else {
                    _result.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
                }
                _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SleepData loadUUidData(String uuid) {
        // Looks up one row by uuid; a null uuid binds NULL and so always returns null.
        final String _sql = "SELECT * FROM SleepData where uuid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
            final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
            final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
            final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
            final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
            final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final SleepData _result;
            // Only the first row is mapped; if no row is found, the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new SleepData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                _result.deepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
                _result.lightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
                _result.wakeUp = _cursor.getInt(_cursorIndexOfWakeUp);
                _result.totalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
                _result.rem = _cursor.getInt(_cursorIndexOfRem);
                if (_cursor.isNull(_cursorIndexOfSleepContent)) {
                    _result.sleepContent = null;
                } else {
                    _result.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
                }
                _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> loadTimeList(String devId, long startTime, long endTime) {
        // Selects only gmt_create, so the cursor has a single column, which is read at index 0
        // below. There is no ORDER BY, so the order of the timestamps is not guaranteed.
        final String _sql = "SELECT gmt_create FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized to the row count; an empty range gives an empty list.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // The element type is a boxed Long, so a NULL gmt_create is kept as a null element
                // instead of being read as a number.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps to a String, int or long, so Room needs no
     * type converters here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
