/*
 * Stores and reads ScaleTrendData rows (weight, bodyR and heart alongside uuid, devId, day,
 * extInfo and two timestamps) through Room. insertScaleTrends and insertScaleTrend both write
 * through the same replacing insertion adapter, and each call runs in its own transaction on the
 * shared RoomDatabase. getLatestScaleTrend returns the row with the highest gmtCreate, or null.
 * findScaleTrendsBetween returns every row whose gmtCreate lies in an inclusive range. Both
 * queries map rows by column name and close the cursor and release the pooled query in a finally
 * block.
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

import com.calverex.smart.health.ai.data.entity.ScaleTrendData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs against the single RoomDatabase passed in, using adapters built once in the
 * constructor.
 */
public final class ScaleTrendDao_Impl implements ScaleTrendDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<ScaleTrendData> deletionAdapter;
    private final EntityInsertionAdapter<ScaleTrendData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ScaleTrendData> updateAdapter;

    public ScaleTrendDao_Impl(RoomDatabase __db) {
        this.database = __db;
        // Placeholders 1 to 9 follow the column list uuid, devId, weight, bodyR, heart, day,
        // extInfo, gmtModified, gmtCreate; bind and createQuery must change together.
        this.insertionAdapter = new EntityInsertionAdapter<ScaleTrendData>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, ScaleTrendData entity) {
                // A null String is bound with bindNull so it is stored as SQL NULL.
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
                // The float weight is widened to double for binding, which is exact. Reading it
                // back with getFloat narrows it again. For example, 72.3f is stored as
                // 72.30000305175781 and reads back as 72.3f.
                statement.bindDouble(3, entity.getWeight());
                statement.bindLong(4, entity.getBodyR());
                statement.bindLong(5, entity.getHeart());
                if (entity.getDay() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDay());
                }
                if (entity.getExtInfo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getExtInfo());
                }
                statement.bindLong(8, entity.getGmtModified());
                statement.bindLong(9, entity.getGmtCreate());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE deletes any row that breaks a uniqueness constraint and stores this
                // one, so a repeated key overwrites the older record.
                return "INSERT OR REPLACE INTO `ScaleTrendData` (`uuid`,`devId`,`weight`,`bodyR`,`heart`,`day`,`extInfo`,`gmtModified`,`gmtCreate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Matches on uuid only; the entity's other values are not consulted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ScaleTrendData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, ScaleTrendData entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `ScaleTrendData` WHERE `uuid` = ?";
            }
        };
        // Ten placeholders: the nine SET values, then the uuid again for WHERE. The row matched is
        // the one whose uuid equals the entity's current uuid.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScaleTrendData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, ScaleTrendData entity) {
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
                statement.bindDouble(3, entity.getWeight());
                statement.bindLong(4, entity.getBodyR());
                statement.bindLong(5, entity.getHeart());
                if (entity.getDay() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDay());
                }
                if (entity.getExtInfo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getExtInfo());
                }
                statement.bindLong(8, entity.getGmtModified());
                statement.bindLong(9, entity.getGmtCreate());
                // With a null uuid the WHERE clause compares against NULL, matches no row, and
                // nothing changes.
                if (entity.getUuid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getUuid());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A constraint violation aborts just this statement and raises an error.
                return "UPDATE OR ABORT `ScaleTrendData` SET `uuid` = ?,`devId` = ?,`weight` = ?,`bodyR` = ?,`heart` = ?,`day` = ?,`extInfo` = ?,`gmtModified` = ?,`gmtCreate` = ? WHERE `uuid` = ?";
            }
        };
    }

    /**
     * No TypeConverter is needed: each column is bound and read with a native SQLite type.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.calverex.smart.health.ai.data.dao.ScaleTrendDao
    public void insertScaleTrends(List<ScaleTrendData> trends) {
        // Fails fast when a suspending transaction is open on this thread.
        this.database.assertNotSuspendingTransaction();
        // All rows of the list commit together. If one fails, setTransactionSuccessful is never
        // reached and endTransaction rolls back the whole batch.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(trends);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.calverex.smart.health.ai.data.dao.ScaleTrendDao
    public ScaleTrendData getLatestScaleTrend() {
        ScaleTrendData _result;
        // Descending gmtCreate with LIMIT 1 gives the newest row by creation time. Rows tied on
        // gmtCreate come back in an order SQLite chooses.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ScaleTrendData ORDER BY gmtCreate DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Each column index is looked up by name once before reading, and a missing column
            // throws.
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyR");
            int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
            int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtModified");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
            // An empty table leaves moveToFirst false, so the result is null.
            if (_cursor.moveToFirst()) {
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpDevId = _cursor.isNull(_cursorIndexOfDevId) ? null : _cursor.getString(_cursorIndexOfDevId);
                // Weight is read as a float, matching the entity's field type, though it was bound
                // as a double.
                float _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
                int _tmpBodyR = _cursor.getInt(_cursorIndexOfBodyR);
                int _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
                String _tmpDay = _cursor.isNull(_cursorIndexOfDay) ? null : _cursor.getString(_cursorIndexOfDay);
                String _tmpExtInfo = _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo);
                long _tmpGmtModified = _cursor.getLong(_cursorIndexOfGmtModified);
                long _tmpGmtCreate = _cursor.getLong(_cursorIndexOfGmtCreate);
                _result = new ScaleTrendData(_tmpUuid, _tmpDevId, _tmpWeight, _tmpBodyR, _tmpHeart, _tmpDay, _tmpExtInfo, _tmpGmtModified, _tmpGmtCreate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on success and on exception, freeing the cursor and returning the query to its
            // pool.
            _cursor.close();
            statement.release();
        }
    }

    @Override // com.calverex.smart.health.ai.data.dao.ScaleTrendDao
    public List<ScaleTrendData> findScaleTrendsBetween(long startTimeMillis, long endTimeMillis) {
        // Both bounds are inclusive. A range of 5000 to 6000 returns rows created at 5000 and at
        // 6000. A reversed range returns an empty list. Without ORDER BY, the list order is not
        // defined.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ScaleTrendData WHERE gmtCreate BETWEEN ? AND ?", 2);
        _statement.bindLong(1, startTimeMillis);
        _statement.bindLong(2, endTimeMillis);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyR");
            int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
            int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtModified");
            int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
            // Pre-sized from the row count; no matching rows gives an empty list rather than null.
            List<ScaleTrendData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpDevId = _cursor.isNull(_cursorIndexOfDevId) ? null : _cursor.getString(_cursorIndexOfDevId);
                float _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
                int _tmpBodyR = _cursor.getInt(_cursorIndexOfBodyR);
                int _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
                String _tmpDay = _cursor.isNull(_cursorIndexOfDay) ? null : _cursor.getString(_cursorIndexOfDay);
                String _tmpExtInfo = _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo);
                long _tmpGmtModified = _cursor.getLong(_cursorIndexOfGmtModified);
                long _tmpGmtCreate = _cursor.getLong(_cursorIndexOfGmtCreate);
                ScaleTrendData _item = new ScaleTrendData(_tmpUuid, _tmpDevId, _tmpWeight, _tmpBodyR, _tmpHeart, _tmpDay, _tmpExtInfo, _tmpGmtModified, _tmpGmtCreate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same OR REPLACE adapter as the list insert, but opens a separate transaction per
     * call. Calling this in a loop commits each row on its own, whereas insertScaleTrends commits
     * or rolls back the list as one.
     */
    @Override // com.calverex.smart.health.ai.data.dao.ScaleTrendDao
    public void insertScaleTrend(ScaleTrendData trend) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(trend);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
