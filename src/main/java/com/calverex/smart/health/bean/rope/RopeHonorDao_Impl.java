/*
 * Stores and reads RopeHonorData rows in a SQLite table managed by Room, through three operations.
 * Insert replaces any row that conflicts on a unique key. loadData looks up one row by user and
 * product. Update matches rows on uuid. The constructor builds two statement adapters over the
 * shared RoomDatabase; insert and update run them inside a transaction, while loadData binds a
 * pooled query and maps the first cursor row onto a new object. Each public operation asserts it
 * is off the main thread, so callers must run it on a background thread.
 */
package com.calverex.smart.health.bean.rope;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RopeHonorDao_Impl implements RopeHonorDao {
    /**
     * Shared database handle; every operation here uses it for the thread checks, transactions and
     * queries.
     */
    private final RoomDatabase __db;

    /**
     * Turns each RopeHonorData into a bound INSERT OR REPLACE statement; insert uses it.
     */
    private final EntityInsertionAdapter<RopeHonorData> __insertionAdapterOfRopeHonorData;

    /**
     * Turns each RopeHonorData into a bound UPDATE keyed on uuid; update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<RopeHonorData> __updateAdapterOfRopeHonorData;

    public RopeHonorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRopeHonorData = new EntityInsertionAdapter<RopeHonorData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that clashes on a unique key before writing the new
                // one, so this behaves as an upsert. The column order here fixes the placeholder
                // indexes 1 to 8 used in bind below.
                return "INSERT OR REPLACE INTO `RopeHonorData` (`uuid`,`userId`,`product_id`,`challenge_level`,`challenge_size`,`gmt_modified`,`gmt_create`,`ext_info`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RopeHonorData ropeHonorData) {
                // The nullable string columns bind an explicit NULL, because bindString cannot
                // take a null value.
                if (ropeHonorData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ropeHonorData.uuid);
                }
                if (ropeHonorData.userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ropeHonorData.userId);
                }
                if (ropeHonorData.product_id == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ropeHonorData.product_id);
                }
                // These four columns always get a value, since they are bound with bindLong and
                // have no null branch; loadData reads the first two back with getInt and the
                // timestamps with getLong.
                supportSQLiteStatement.bindLong(4, ropeHonorData.challenge_level);
                supportSQLiteStatement.bindLong(5, ropeHonorData.challenge_size);
                supportSQLiteStatement.bindLong(6, ropeHonorData.gmt_modified);
                supportSQLiteStatement.bindLong(7, ropeHonorData.gmt_create);
                if (ropeHonorData.ext_info == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, ropeHonorData.ext_info);
                }
            }
        };
        this.__updateAdapterOfRopeHonorData = new EntityDeletionOrUpdateAdapter<RopeHonorData>(__db) {
            @Override
            public String createQuery() {
                // The ninth placeholder is the key in the WHERE clause. OR ABORT makes a
                // constraint violation fail the statement instead of replacing rows.
                return "UPDATE OR ABORT `RopeHonorData` SET `uuid` = ?,`userId` = ?,`product_id` = ?,`challenge_level` = ?,`challenge_size` = ?,`gmt_modified` = ?,`gmt_create` = ?,`ext_info` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RopeHonorData ropeHonorData) {
                if (ropeHonorData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ropeHonorData.uuid);
                }
                if (ropeHonorData.userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ropeHonorData.userId);
                }
                if (ropeHonorData.product_id == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ropeHonorData.product_id);
                }
                supportSQLiteStatement.bindLong(4, ropeHonorData.challenge_level);
                supportSQLiteStatement.bindLong(5, ropeHonorData.challenge_size);
                supportSQLiteStatement.bindLong(6, ropeHonorData.gmt_modified);
                supportSQLiteStatement.bindLong(7, ropeHonorData.gmt_create);
                if (ropeHonorData.ext_info == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, ropeHonorData.ext_info);
                }
                // With a null uuid this binds NULL, and in SQL "uuid = NULL" is never true, so
                // such an object updates no row.
                if (ropeHonorData.uuid == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, ropeHonorData.uuid);
                }
            }
        };
    }

    /**
     * The table maps only plain columns, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(RopeHonorData... ropeHonorDataArr) {
        // All the varargs rows go in one transaction. If the second of three inserts throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and none of the three is
        // stored.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRopeHonorData.insert(ropeHonorDataArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public RopeHonorData loadData(String userId, String productId) {
        RopeHonorData ropeHonorData = null;
        // Takes a query from Room's pool sized for two arguments; the finally block returns it
        // with release.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM RopeHonorData where userId=? and product_id=?", 2);

        // A null userId or productId binds NULL, which matches nothing under "=", so the method
        // then returns null.
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        if (productId == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, productId);
        }
        this.__db.assertNotMainThread();
        // No cancellation signal is passed, so the query runs to completion.
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Column positions are found by name once, before reading any row; a missing column
            // throws instead of reading the wrong data.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int challengeLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_level");
            int challengeSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_size");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int extInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext_info");
            // Only the first row is mapped. Further matches are ignored, and with no match the
            // method returns null.
            if (cursor.moveToFirst()) {
                RopeHonorData ropeHonorData2 = new RopeHonorData();
                if (cursor.isNull(uuidIndex)) {
                    ropeHonorData2.uuid = null;
                } else {
                    ropeHonorData2.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    ropeHonorData2.userId = null;
                } else {
                    ropeHonorData2.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(productIdIndex)) {
                    ropeHonorData2.product_id = null;
                } else {
                    ropeHonorData2.product_id = cursor.getString(productIdIndex);
                }
                ropeHonorData2.challenge_level = cursor.getInt(challengeLevelIndex);
                ropeHonorData2.challenge_size = cursor.getInt(challengeSizeIndex);
                ropeHonorData2.gmt_modified = cursor.getLong(gmtModifiedIndex);
                ropeHonorData2.gmt_create = cursor.getLong(gmtCreateIndex);
                if (cursor.isNull(extInfoIndex)) {
                    ropeHonorData2.ext_info = null;
                } else {
                    ropeHonorData2.ext_info = cursor.getString(extInfoIndex);
                }
                ropeHonorData = ropeHonorData2;
            }
            return ropeHonorData;
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws, so the
            // pooled query is not leaked.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public void update(RopeHonorData... ropeHonorDataArr) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once per object and ignores the count of changed
            // rows. An object whose uuid matches no row is skipped without error, while any
            // exception rolls back the whole batch.
            this.__updateAdapterOfRopeHonorData.handleMultiple(ropeHonorDataArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
