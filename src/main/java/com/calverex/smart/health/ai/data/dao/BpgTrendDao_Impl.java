/*
 * Stores and reads BpgTrendData rows (sys, dia, pulse and arr values with uuid, devId, day,
 * extInfo and two timestamps) through Room. The constructor builds statement adapters whose bind
 * methods copy an entity's fields into numbered placeholders in the same order as the column list
 * of their SQL. insertBpgTrends writes a whole list inside one transaction on the shared
 * RoomDatabase. The two queries each acquire a pooled RoomSQLiteQuery, map cursor rows into new
 * entities by column name, and close the cursor and release the query in a finally block. The
 * insert and query methods first assert that no suspending transaction is active.
 */
package com.calverex.smart.health.ai.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.smart.health.ai.data.entity.BpgTrendData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one RoomDatabase and the statement adapters built against it in the constructor, so every
 * method here works on the same database.
 */
public final class BpgTrendDao_Impl implements BpgTrendDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<BpgTrendData> deletionAdapter;
    private final EntityInsertionAdapter<BpgTrendData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<BpgTrendData> updateAdapter;

    public BpgTrendDao_Impl(RoomDatabase __db) {
        this.database = __db;
        // Placeholders 1 to 10 follow the column order uuid, devId, sys, dia, pulse, arr, day,
        // extInfo, gmtModified, gmtCreate; a new column must take the same position both in bind
        // and in createQuery, or values land in the wrong columns.
        this.insertionAdapter = new EntityInsertionAdapter<BpgTrendData>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, BpgTrendData entity) {
                // Each String field is checked for null first, so a missing value reaches SQLite
                // as SQL NULL through bindNull instead of being passed to bindString.
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getDevId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDevId());
                }
                // The four int values go through bindLong, SQLite's integer binding, with no null
                // branch.
                statement.bindLong(3, entity.getSys());
                statement.bindLong(4, entity.getDia());
                statement.bindLong(5, entity.getPulse());
                statement.bindLong(6, entity.getArr());
                if (entity.getDay() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDay());
                }
                if (entity.getExtInfo() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getExtInfo());
                }
                statement.bindLong(9, entity.getGmtModified());
                statement.bindLong(10, entity.getGmtCreate());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and this
                // one inserted in its place. Writing a record whose key is already stored
                // therefore overwrites it instead of failing the batch.
                return "INSERT OR REPLACE INTO `BpgTrendData` (`uuid`,`devId`,`sys`,`dia`,`pulse`,`arr`,`day`,`extInfo`,`gmtModified`,`gmtCreate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds only uuid, so the row to delete is matched by uuid alone and the entity's other
        // fields play no part.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BpgTrendData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, BpgTrendData entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `BpgTrendData` WHERE `uuid` = ?";
            }
        };
        // Binds the ten SET values at 1 to 10 and the uuid again at 11 for the WHERE clause. Both
        // come from the same getter, so the matched row is the one whose stored uuid already
        // equals the entity's, and the uuid column is written back unchanged.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BpgTrendData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, BpgTrendData entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getDevId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDevId());
                }
                statement.bindLong(3, entity.getSys());
                statement.bindLong(4, entity.getDia());
                statement.bindLong(5, entity.getPulse());
                statement.bindLong(6, entity.getArr());
                if (entity.getDay() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDay());
                }
                if (entity.getExtInfo() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getExtInfo());
                }
                statement.bindLong(9, entity.getGmtModified());
                statement.bindLong(10, entity.getGmtCreate());
                // A null uuid makes the clause uuid = NULL, which SQL never treats as true, so no
                // row is updated.
                if (entity.getUuid() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getUuid());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT undoes only this statement's changes on a constraint violation and
                // raises an error. It neither replaces nor skips the conflicting row.
                return "UPDATE OR ABORT `BpgTrendData` SET `uuid` = ?,`devId` = ?,`sys` = ?,`dia` = ?,`pulse` = ?,`arr` = ?,`day` = ?,`extInfo` = ?,`gmtModified` = ?,`gmtCreate` = ? WHERE `uuid` = ?";
            }
        };
    }

    /**
     * Empty because every field is bound and read with a native SQLite type, so no TypeConverter
     * is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.calverex.smart.health.ai.data.dao.BpgTrendDao
    public void insertBpgTrends(List<BpgTrendData> trends) {
        // Throws if a suspending transaction is active on this thread, before any blocking
        // transaction is opened.
        this.database.assertNotSuspendingTransaction();
        // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls back every row of the batch. An
        // empty list commits with no change.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(trends);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.calverex.smart.health.ai.data.dao.BpgTrendDao
    public BpgTrendData getLatestBpgTrend() {
        BpgTrendData _result;
        // The SQL has no placeholders, hence an argument count of 0. The pooled query must be
        // released in the finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM BpgTrendData ORDER BY gmtCreate DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up once by name, so reads do not depend on the table's
            // column order. A missing column throws here.
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
            int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
            int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
            int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
            int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtModified");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
            // moveToFirst is false on an empty table, so the method returns null rather than
            // throwing. When several rows share the highest gmtCreate, SQLite chooses which one
            // comes back.
            if (_cursor.moveToFirst()) {
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpDevId = _cursor.isNull(_cursorIndexOfDevId) ? null : _cursor.getString(_cursorIndexOfDevId);
                int _tmpSys = _cursor.getInt(_cursorIndexOfSys);
                int _tmpDia = _cursor.getInt(_cursorIndexOfDia);
                int _tmpPulse = _cursor.getInt(_cursorIndexOfPulse);
                int _tmpArr = _cursor.getInt(_cursorIndexOfArr);
                String _tmpDay = _cursor.isNull(_cursorIndexOfDay) ? null : _cursor.getString(_cursorIndexOfDay);
                String _tmpExtInfo = _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo);
                long _tmpGmtModified = _cursor.getLong(_cursorIndexOfGmtModified);
                long _tmpGmtCreate = _cursor.getLong(_cursorIndexOfGmtCreate);
                _result = new BpgTrendData(_tmpUuid, _tmpDevId, _tmpSys, _tmpDia, _tmpPulse, _tmpArr, _tmpDay, _tmpExtInfo, _tmpGmtModified, _tmpGmtCreate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both steps run even when mapping throws, which closes the cursor and returns the
            // query to its pool.
            _cursor.close();
            statement.release();
        }
    }

    @Override // com.calverex.smart.health.ai.data.dao.BpgTrendDao
    public List<BpgTrendData> findBpgTrendsBetween(long startTimeMillis, long endTimeMillis) {
        // BETWEEN includes both ends. With start 1000 and end 2000, rows with gmtCreate 1000, 1500
        // and 2000 match, while 999 and 2001 do not. A start greater than the end matches nothing.
        // With no ORDER BY, the order of the returned list is not defined.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BpgTrendData WHERE gmtCreate BETWEEN ? AND ?", 2);
        _statement.bindLong(1, startTimeMillis);
        _statement.bindLong(2, endTimeMillis);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
            int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
            int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
            int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
            int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtModified");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
            // The list is sized from the cursor's row count, and a range with no rows yields an
            // empty list, never null.
            List<BpgTrendData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpDevId = _cursor.isNull(_cursorIndexOfDevId) ? null : _cursor.getString(_cursorIndexOfDevId);
                int _tmpSys = _cursor.getInt(_cursorIndexOfSys);
                int _tmpDia = _cursor.getInt(_cursorIndexOfDia);
                int _tmpPulse = _cursor.getInt(_cursorIndexOfPulse);
                int _tmpArr = _cursor.getInt(_cursorIndexOfArr);
                String _tmpDay = _cursor.isNull(_cursorIndexOfDay) ? null : _cursor.getString(_cursorIndexOfDay);
                String _tmpExtInfo = _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo);
                long _tmpGmtModified = _cursor.getLong(_cursorIndexOfGmtModified);
                long _tmpGmtCreate = _cursor.getLong(_cursorIndexOfGmtCreate);
                BpgTrendData _item = new BpgTrendData(_tmpUuid, _tmpDevId, _tmpSys, _tmpDia, _tmpPulse, _tmpArr, _tmpDay, _tmpExtInfo, _tmpGmtModified, _tmpGmtCreate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
