/*
 * Stores ScaleDayData objects as rows of the ScaleDayData table and reads them back, implementing
 * ScaleDayDao on top of a RoomDatabase. Writes go through one insertion adapter, one update
 * adapter and three reusable delete statements, all built once in the constructor. Each read
 * builds a pooled query, binds its arguments by position, copies every cursor row into a new
 * ScaleDayData, and closes the cursor and releases the query in finally. Every DAO method checks
 * that it is off the main thread before it touches the database, and every write runs inside its
 * own transaction, so a failure rolls that write back. In the filtering methods a null argument is
 * bound as SQL NULL, and because NULL never compares equal, such a call matches no rows.
 */
package com.calverex.smart.health.bean.scale;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each read method repeats the same row-to-object copy. A new column has to be added to the insert
 * and update SQL, to both bind methods and to every mapping loop.
 */
public final class ScaleDayDao_Impl implements ScaleDayDao {
    /**
     * Database that every statement and query here runs against; it also provides the transactions
     * and the main-thread check.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole rows with INSERT OR REPLACE, so an object that conflicts with a stored row on a
     * unique or primary key overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter<ScaleDayData> __insertionAdapterOfScaleDayData;
    /**
     * These three compiled DELETE statements are reused across calls; each is acquired, bound,
     * executed once and released again, as deleteDay, deleteDevice and deleteUser show.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDay;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;
    /**
     * Rewrites whole rows matched by uuid using UPDATE OR ABORT; a constraint violation aborts the
     * statement and throws instead of replacing other rows.
     */
    private final EntityDeletionOrUpdateAdapter<ScaleDayData> __updateAdapterOfScaleDayData;

    /**
     * Builds the statement wrappers once, so each call below reuses them instead of assembling SQL
     * again.
     */
    public ScaleDayDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfScaleDayData = new EntityInsertionAdapter<ScaleDayData>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ScaleDayData` (`uuid`,`userId`,`devId`,`weight`,`body_r`,`day`,`status`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScaleDayData scaleDayData) {
                String uuid = scaleDayData.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uuid);
                }
                String userId = scaleDayData.userId;
                if (userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userId);
                }
                String devId = scaleDayData.devId;
                if (devId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, devId);
                }
                // weight and body_r are stored as REAL values, and status and the two timestamps
                // as INTEGER values.
                supportSQLiteStatement.bindDouble(4, scaleDayData.weight);
                supportSQLiteStatement.bindDouble(5, scaleDayData.body_r);
                String day = scaleDayData.day;
                if (day == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, day);
                }
                supportSQLiteStatement.bindLong(7, scaleDayData.status);
                supportSQLiteStatement.bindLong(8, scaleDayData.gmt_create);
                supportSQLiteStatement.bindLong(9, scaleDayData.gmt_modified);
            }
        };
        this.__updateAdapterOfScaleDayData = new EntityDeletionOrUpdateAdapter<ScaleDayData>(roomDatabase) {
            @Override
            public String createQuery() {
                // Every column is rewritten, not only the changed ones, so an object that was only
                // partly filled replaces the stored values with its own defaults.
                return "UPDATE OR ABORT `ScaleDayData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`weight` = ?,`body_r` = ?,`day` = ?,`status` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScaleDayData scaleDayData) {
                // Binds the same nine values as the insert adapter, then binds uuid again at
                // position 10 for the WHERE clause. Because SET uuid and WHERE uuid receive the
                // same value, this update can never change a row's uuid.
                String uuid = scaleDayData.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uuid);
                }
                String userId = scaleDayData.userId;
                if (userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userId);
                }
                String devId = scaleDayData.devId;
                if (devId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, devId);
                }
                supportSQLiteStatement.bindDouble(4, scaleDayData.weight);
                supportSQLiteStatement.bindDouble(5, scaleDayData.body_r);
                String day = scaleDayData.day;
                if (day == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, day);
                }
                supportSQLiteStatement.bindLong(7, scaleDayData.status);
                supportSQLiteStatement.bindLong(8, scaleDayData.gmt_create);
                supportSQLiteStatement.bindLong(9, scaleDayData.gmt_modified);
                // WHERE clause key
                String whereUuid = scaleDayData.uuid;
                // A null uuid binds NULL in the WHERE clause, and uuid = NULL is never true in
                // SQL, so such an object updates nothing.
                if (whereUuid == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, whereUuid);
                }
            }
        };
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row of one user, across all devices and days.
                return "DELETE FROM ScaleDayData where userId=?";
            }
        };
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM ScaleDayData where devId=?";
            }
        };
        this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches on userId and day only, so one call removes that day's rows for every
                // device of the user.
                return "DELETE FROM ScaleDayData where userId=? and day=?";
            }
        };
    }

    /**
     * Returns no converter classes: every mapped column is a plain string or number, so no type
     * conversion is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count(String userId, String devId, long startTime, long endTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ScaleDayData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ?", 4);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        // Throws when called on the main thread, unless the database was configured to allow
        // main-thread queries.
        this.__db.assertNotMainThread();
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // COUNT(*) always yields exactly one row, so the fallback 0 is reached only if the
            // cursor comes back empty.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Closing the cursor and releasing the query return the pooled query for reuse, so
            // neither may be touched after this point.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int count(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ScaleDayData where userId=?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteDay(String userId, String day) {
        this.__db.assertNotMainThread();
        // Acquire hands out the shared compiled statement, and both positions are bound afresh
        // here before it runs.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteDay.acquire();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (day == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, day);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement goes back to its wrapper even on failure, so the next deleteDay call
            // can acquire it again.
            this.__preparedStmtOfDeleteDay.release(statement);
        }
    }

    @Override
    public void deleteDevice(String devId) {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteDevice.acquire();
        if (devId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, devId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDevice.release(statement);
        }
    }

    @Override
    public void deleteUser(String userId) {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUser.acquire();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUser.release(statement);
        }
    }

    @Override
    public void insert(ScaleDayData... scaleDayDataArr) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Runs the same INSERT OR REPLACE once for each array element, with bind filling in
            // that element's values.
            this.__insertionAdapterOfScaleDayData.insert(scaleDayDataArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc", 4);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        List<ScaleDayData> list;
        try {
            // Column positions are looked up by name once, before the loop, so the mapping works
            // whatever column order SELECT * returns. A missing column throws here instead of
            // leaving fields read from the wrong place.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            // Sized to the row count, so the list does not grow while rows are copied.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row gets a fresh object, so the returned objects share nothing with each
                // other or with the cursor.
                ScaleDayData scaleDayData = new ScaleDayData();
                // String columns are checked with isNull so that a NULL column leaves the field
                // null. weight, body_r, status and the two timestamps are read without such a
                // check.
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Returned after the finally block, so the cursor is already closed and the list holds
        // plain copies.
        return list;
    }

    @Override
    public ScaleDayData loadDayData(String userId, String devId, String day) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and day=?", 3);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        if (day == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, day);
        }
        this.__db.assertNotMainThread();
        // Stays null unless moveToFirst finds a row, so callers must handle a null result.
        ScaleDayData scaleDayData = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            if (cursor.moveToFirst()) {
                scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return scaleDayData;
    }

    @Override
    public List<ScaleDayData> loadMoonData(String userId, String devId, String month) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and day like '%' ||? || '%'", 3);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        if (month == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, month);
        }
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        List<ScaleDayData> list;
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void update(ScaleDayData... scaleDayDataArr) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfScaleDayData.handleMultiple(scaleDayDataArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?", 6);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        // The SQL puts LIMIT before OFFSET, so limit is bound to position 5 and offset to position
        // 6, the reverse of the parameter order; swapping them would return the wrong page. In
        // SQLite a negative limit means no upper bound.
        query.bindLong(5, limit);
        query.bindLong(6, offset);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        List<ScaleDayData> list;
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            list = new ArrayList<>(cursor.getCount());
            // Rows arrive already paged and sorted by the SQL, so the loop only copies them in
            // order.
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public List<ScaleDayData> loadData(String userId, String devId, int offset, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? order by gmt_create desc LIMIT ? OFFSET ?", 4);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        // limit is bound before offset to match LIMIT ? OFFSET ? in the SQL; a limit of 0 returns
        // an empty list.
        query.bindLong(3, limit);
        query.bindLong(4, offset);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        List<ScaleDayData> list;
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
