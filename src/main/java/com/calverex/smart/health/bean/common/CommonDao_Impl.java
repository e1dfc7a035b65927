/*
 * Stores and reads CommonData rows in a Room-managed SQLite table named CommonData, mapping its
 * eleven columns to the entity's public fields. Writes use three pieces built once in the
 * constructor: an insert-or-replace adapter and two reusable delete statements. A fourth delete
 * rebuilds its SQL on each call so it fits the number of ids. Each read binds its arguments into a
 * pooled RoomSQLiteQuery, runs it through DBUtil, and copies every cursor row into a new
 * CommonData using the same column-by-column mapping; it then closes the cursor and returns the
 * query to the pool. Every data-access method first calls assertNotSuspendingTransaction, and
 * every write wraps its statement in a transaction that commits only when the statement returns
 * normally.
 */
package com.calverex.smart.health.bean.common;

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

/**
 * Implements CommonDao against one RoomDatabase. The only state kept between calls is the
 * insertion adapter and the two delete holders, which Room lends out through acquire and release;
 * everything a read needs is created and freed inside the call.
 */
public final class CommonDao_Impl implements CommonDao {

    /**
     * Database that every statement, query and transaction in this class runs against. The
     * constructor also binds the insertion adapter and both delete holders to it, so all writes
     * and reads share one connection pool.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT statement and rebinds it for each entity passed to insert, so one compiled
     * statement serves every row written in a call.
     */
    private final EntityInsertionAdapter<CommonData> __insertionAdapterOfCommonData;

    /**
     * Reusable compiled DELETE keyed on devId. A statement taken with acquire must be given back
     * with release so later calls can reuse it instead of compiling a fresh one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    /**
     * Same acquire-and-release reuse as the devId holder, here for deleting by userId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

    /**
     * Only creates the adapter and statement holders. Room asks each one for its SQL through
     * createQuery when the statement is first acquired, so the constructor does no database work.
     */
    public CommonDao_Impl(RoomDatabase db) {
        this.__db = db;
        // The anonymous adapter supplies the two things Room asks for: the SQL text and the way
        // one CommonData is copied into the statement's placeholders.
        this.__insertionAdapterOfCommonData = new EntityInsertionAdapter<CommonData>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes with a stored row on a key or unique
                // constraint replace that row instead of failing, so writing an entity whose key
                // already exists overwrites the stored values. The eleven placeholders are filled
                // in order by bind below, so the column list and the bind indexes must change
                // together.
                return "INSERT OR REPLACE INTO `CommonData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`healthValue`,`day`,`hour`,`scale`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommonData value) {
                // Placeholder indexes start at 1 and follow the column list in the INSERT text.
                // Slots 1 (uuid) to 8 (hour) take strings, and a null field is written as SQL NULL
                // instead of being skipped.
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.devId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.devId);
                }
                if (value.healthType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.healthType);
                }
                if (value.healthCode == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.healthCode);
                }
                if (value.healthValue == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.healthValue);
                }
                if (value.day == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.day);
                }
                if (value.hour == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.hour);
                }
                // These three slots are bound through bindLong with no null check, so this adapter
                // never writes NULL into scale, gmt_create or gmt_modified. The read methods
                // depend on this when they read these columns without a NULL test.
                stmt.bindLong(9, value.scale);
                stmt.bindLong(10, value.gmt_create);
                stmt.bindLong(11, value.gmt_modified);
            }
        };
        // The DELETE text is fixed, so one compiled statement can be reused and only the devId
        // argument changes between calls.
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CommonData where devId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CommonData where userId=?";
                return _query;
            }
        };
    }

    /**
     * Writes all entities passed in one call inside a single transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written
     * in this call. An empty argument array just opens and commits a transaction that changes
     * nothing.
     */
    @Override
    public void insert(final CommonData... datas) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommonData.insert(datas);
            // Marks success only after every entity has been inserted. endTransaction in the
            // finally block commits only when this line was reached.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDevice(final String devId) {
        __db.assertNotSuspendingTransaction();
        // The statement is taken from the shared holder before binding. It is handed back in the
        // finally block even when the delete throws, so the holder never keeps treating it as in
        // use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        int _argIndex = 1;
        if (devId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, devId);
        }
        // Runs the single delete in its own transaction, which commits only when
        // executeUpdateDelete returns without throwing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Runs on both the success and the failure path, after the transaction has ended, and
            // returns the statement to the holder for the next deleteDevice call.
            __preparedStmtOfDeleteDevice.release(_stmt);
        }
    }

    @Override
    public void deleteUser(final String userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUser.release(_stmt);
        }
    }

    @Override
    public void deleteUUid(final String[] uuids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM CommonData where uuid IN(");
        final int _inputSize = uuids.length;
        // appendPlaceholders writes one ? per element, separated by commas; three ids give
        // IN(?,?,?). The placeholder count therefore always equals the number of values bound in
        // the loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // compileStatement returns a statement used only by this call, compiled from the SQL
        // assembled above.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds placeholders from slot 1 in array order. A null element is bound as NULL, which
        // matches no uuid under SQL's NULL rules, so that element deletes nothing.
        for (String _item : uuids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete is one statement run in a transaction, so if it throws, none of the listed
        // ids are removed.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CommonData loadUUidData(final String uuid) {
        final String _sql = "SELECT * FROM CommonData where uuid=?";
        // Takes a query object from Room's pool, sized for one argument. The finally block
        // releases it after closing the cursor so the pool can hand it out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // The check runs after binding and before the cursor is opened. DBUtil.query is called
        // with copying off and no cancellation signal, so the method reads directly from the live
        // cursor.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query instead of being assumed from
            // SELECT *, so a change in the table's column order does not break the mapping. A
            // missing column makes getColumnIndexOrThrow throw instead of reading the wrong data.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final CommonData _result;
            // moveToFirst returns false on an empty result, and that is the only path on which
            // this method returns null.
            if (_cursor.moveToFirst()) {
                _result = new CommonData();
                // Each string column is tested for NULL first, so the entity field is set to Java
                // null explicitly for SQL NULL.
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _result.healthType = null;
                } else {
                    _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _result.healthCode = null;
                } else {
                    _result.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _result.healthValue = null;
                } else {
                    _result.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _result.day = null;
                } else {
                    _result.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _result.hour = null;
                } else {
                    _result.hour = _cursor.getString(_cursorIndexOfHour);
                }
                // The three numeric columns are read with no NULL test. This matches the insertion
                // adapter, which always binds these columns with bindLong.
                _result.scale = _cursor.getInt(_cursorIndexOfScale);
                _result.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _result.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row for one device, health code and health type whose gmt_create lies in the
     * closed range start to end, newest first. Both bounds are inclusive: with start 100 and end
     * 200, rows created at 100, 150 and 200 are all returned. If start is greater than end, no row
     * passes both tests and the list is empty. The method never returns null; no match gives an
     * empty list.
     */
    @Override
    public List<CommonData> loadData(final String devId, final String healthType,
            final String healthCode, final long start, final long end) {
        // The SQL tests healthCode before healthType, while the method takes healthType first.
        // That is why healthCode goes to slot 2 and healthType to slot 3 below. Swapping them
        // while editing would silently query the wrong pair.
        final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // Null strings are bound as NULL, and = never matches NULL in SQL, so a null devId,
        // healthCode or healthType makes the query return an empty list.
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        // Both bounds are bound as longs and compared directly with gmt_create, so they must use
        // the same unit as the stored values. Mixing seconds and milliseconds would select the
        // wrong span.
        _argIndex = 4;
        _statement.bindLong(_argIndex, start);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            // getCount presizes the list to the result's row count, so adding rows never has to
            // grow it.
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row in the cursor's
            // order, which here is gmt_create descending.
            while (_cursor.moveToNext()) {
                final CommonData _item;
                _item = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item.healthValue = null;
                } else {
                    _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item.day = null;
                } else {
                    _item.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through one device's rows for a health code and type, newest first. size goes to LIMIT
     * and page goes to OFFSET, so page is a count of rows to skip, not a page number: with size 20
     * and page 40 the result holds the 41st to 60th newest rows. An offset past the last row gives
     * an empty list. Under SQLite's rules a negative size means no limit.
     */
    @Override
    public List<CommonData> loadData(final String devId, final String healthType,
            final String healthCode, final int page, final int size) {
        final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? order by gmt_create desc LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        // LIMIT comes before OFFSET in the SQL text, so size is bound to slot 4 and page to slot
        // 5, even though page is the earlier parameter.
        _argIndex = 4;
        _statement.bindLong(_argIndex, size);
        _argIndex = 5;
        _statement.bindLong(_argIndex, page);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item;
                _item = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item.healthValue = null;
                } else {
                    _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item.day = null;
                } else {
                    _item.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Combines the closed gmt_create range of the range overload with LIMIT and OFFSET paging. The
     * range filter applies first, and paging then counts within the filtered, newest-first rows.
     * For example, if 50 rows fall in the range, size 10 and page 45 return the five oldest of
     * them.
     */
    @Override
    public List<CommonData> loadData(final String devId, final String healthType,
            final String healthCode, final long start, final long end, final int page,
            final int size) {
        final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, start);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end);
        // Slots 6 and 7 follow the SQL's LIMIT-then-OFFSET order, so size is bound before page
        // here as well.
        _argIndex = 6;
        _statement.bindLong(_argIndex, size);
        _argIndex = 7;
        _statement.bindLong(_argIndex, page);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item;
                _item = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item.healthValue = null;
                } else {
                    _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item.day = null;
                } else {
                    _item.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Ignores health type and code and returns every row for the device whose gmt_create lies in
     * the inclusive range, newest first. A null devId matches no row.
     */
    @Override
    public List<CommonData> loadData(final String devId, final long start, final long end) {
        // Only three placeholders: devId in slot 1, then start and end in slots 2 and 3.
        final String _sql = "SELECT * FROM CommonData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, start);
        _argIndex = 3;
        _statement.bindLong(_argIndex, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item;
                _item = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item.healthValue = null;
                } else {
                    _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item.day = null;
                } else {
                    _item.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters one device's rows by a set of health types and an inclusive gmt_create range, newest
     * first. The SQL is built on each call because the IN list needs one placeholder per array
     * element. A null array throws NullPointerException when its length is read.
     */
    @Override
    public List<CommonData> loadData(final String devId, final String[] healthType, final long start,
            final long end) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The fixed fragments and the IN list are joined in the order devId, types, start, end,
        // and the bind steps below rely on exactly this order.
        _stringBuilder.append("SELECT * FROM CommonData where devId=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and healthType IN(");
        final int _inputSize = healthType.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and gmt_create >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and gmt_create <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" order by gmt_create desc");
        final String _sql = _stringBuilder.toString();
        // The argument count is the device id, one slot per health type, and the two range bounds;
        // with three types that is 1 + 3 + 2 = 6.
        final int _argCount = 1 + _inputSize + 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        // The types fill slots 2 through 1 + n in array order; with three types they take slots 2,
        // 3 and 4. A null element is bound as NULL and matches no row.
        _argIndex = 2;
        for (String _item : healthType) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The bound slots are computed from the array size so they fall right after the last type:
        // with three types, start goes to slot 5 and end to slot 6. After the loop the counter
        // already holds this same value, so both ways of counting agree.
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, start);
        _argIndex = 1 + _inputSize + 2;
        _statement.bindLong(_argIndex, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item_1;
                _item_1 = new CommonData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item_1.uuid = null;
                } else {
                    _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item_1.userId = null;
                } else {
                    _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item_1.devId = null;
                } else {
                    _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item_1.healthType = null;
                } else {
                    _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item_1.healthCode = null;
                } else {
                    _item_1.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item_1.healthValue = null;
                } else {
                    _item_1.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item_1.day = null;
                } else {
                    _item_1.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item_1.hour = null;
                } else {
                    _item_1.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item_1.scale = _cursor.getInt(_cursorIndexOfScale);
                _item_1.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item_1.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row for a device, code and type whose gmt_create equals the long argument named
     * day; the day text column is not consulted. Returns null when nothing matches. When several
     * rows match, only the first one the cursor yields is returned, and no ORDER BY fixes which
     * one that is.
     */
    @Override
    public CommonData loadData(final String devId, final String healthType, final String healthCode,
            final long day) {
        final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and gmt_create=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        // The value is compared with = to gmt_create, so it must equal a stored gmt_create
        // exactly; a value off by one unit finds nothing.
        _statement.bindLong(_argIndex, day);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final CommonData _result;
            if (_cursor.moveToFirst()) {
                _result = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _result.healthType = null;
                } else {
                    _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _result.healthCode = null;
                } else {
                    _result.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _result.healthValue = null;
                } else {
                    _result.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _result.day = null;
                } else {
                    _result.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _result.hour = null;
                } else {
                    _result.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _result.scale = _cursor.getInt(_cursorIndexOfScale);
                _result.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _result.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through one device's rows of a single health type whose health code is any of the
     * given codes, newest first. As in the other paging queries, size is bound to LIMIT and page
     * is bound to OFFSET as a row count. A null codes array throws NullPointerException when its
     * length is read.
     */
    @Override
    public List<CommonData> loadListData(final String devId, final String healthType,
            final String[] healthCodes, final int page, final int size) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Fragments are appended in the order devId, codes, type, LIMIT, OFFSET, and the slot
        // numbers used in the bind steps follow that order.
        _stringBuilder.append("SELECT * FROM CommonData where devId=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and healthCode IN(");
        final int _inputSize = healthCodes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and healthType=");
        _stringBuilder.append("?");
        _stringBuilder.append(" order by gmt_create desc LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append(" OFFSET ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Counts the device id, one slot per code, then the type, LIMIT and OFFSET; with two codes
        // that is 1 + 2 + 1 + 1 + 1 = 6.
        final int _argCount = 1 + _inputSize + 1 + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        for (String _item : healthCodes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the codes come type, size and page. For two codes, the type goes to slot 4, size
        // to slot 5 and page to slot 6, matching the placeholders in the assembled SQL.
        _argIndex = 1 + _inputSize + 1;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 1 + _inputSize + 1 + 1;
        _statement.bindLong(_argIndex, size);
        _argIndex = 1 + _inputSize + 1 + 1 + 1;
        _statement.bindLong(_argIndex, page);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item_1;
                _item_1 = new CommonData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item_1.uuid = null;
                } else {
                    _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item_1.userId = null;
                } else {
                    _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item_1.devId = null;
                } else {
                    _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item_1.healthType = null;
                } else {
                    _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item_1.healthCode = null;
                } else {
                    _item_1.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item_1.healthValue = null;
                } else {
                    _item_1.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item_1.day = null;
                } else {
                    _item_1.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item_1.hour = null;
                } else {
                    _item_1.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item_1.scale = _cursor.getInt(_cursorIndexOfScale);
                _item_1.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item_1.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches the day column as text with =, so the argument must have exactly the same form as
     * the string that insert stored; there is no date parsing or range logic. The query has no
     * ORDER BY, so the list comes back in no fixed order, and a null argument gives an empty list.
     */
    @Override
    public List<CommonData> loadDayData(final String devId, final String healthType,
            final String healthCode, final String day) {
        final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and day=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        if (day == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, day);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item;
                _item = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item.healthValue = null;
                } else {
                    _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item.day = null;
                } else {
                    _item.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same lookup as loadDayData but on the hour text column. As there, the match is exact text
     * equality, the list has no guaranteed order, and a null hour matches no row.
     */
    @Override
    public List<CommonData> loadHourData(final String devId, final String healthType,
            final String healthCode, final String hour) {
        final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and hour=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        if (hour == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hour);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonData _item;
                _item = new CommonData();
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
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                if (_cursor.isNull(_cursorIndexOfHealthValue)) {
                    _item.healthValue = null;
                } else {
                    _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
                }
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _item.day = null;
                } else {
                    _item.day = _cursor.getString(_cursorIndexOfDay);
                }
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Tells Room that this DAO uses no type converters. Every column maps directly to a string or
     * numeric field, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
