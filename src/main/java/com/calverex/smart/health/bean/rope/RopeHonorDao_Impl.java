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

/**
 * Room DAO for RopeHonorData rows, keyed by uuid and looked up by userId and product_id.
 */
public final class RopeHonorDao_Impl implements RopeHonorDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RopeHonorData> __insertionAdapterOfRopeHonorData;

    private final EntityDeletionOrUpdateAdapter<RopeHonorData> __updateAdapterOfRopeHonorData;

    public RopeHonorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRopeHonorData = new EntityInsertionAdapter<RopeHonorData>(__db) {
            @Override
            public String createQuery() {
                // REPLACE means an insert whose uuid matches an existing row overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `RopeHonorData` (`uuid`,`userId`,`product_id`,`challenge_level`,`challenge_size`,`gmt_modified`,`gmt_create`,`ext_info`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RopeHonorData ropeHonorData) {
                // Column order in bind must match the column list in createQuery; slot 1 is uuid,
                // slot 8 is ext_info.
                if (ropeHonorData.uuid == null) {
                    supportSQLiteStatement.N(1);
                } else {
                    supportSQLiteStatement.G(1, ropeHonorData.uuid);
                }
                if (ropeHonorData.userId == null) {
                    supportSQLiteStatement.N(2);
                } else {
                    supportSQLiteStatement.G(2, ropeHonorData.userId);
                }
                if (ropeHonorData.product_id == null) {
                    supportSQLiteStatement.N(3);
                } else {
                    supportSQLiteStatement.G(3, ropeHonorData.product_id);
                }
                // Numeric fields are bound without a null branch, so they are always stored as
                // values, never as SQL NULL.
                supportSQLiteStatement.K(4, ropeHonorData.challenge_level);
                supportSQLiteStatement.K(5, ropeHonorData.challenge_size);
                supportSQLiteStatement.K(6, ropeHonorData.gmt_modified);
                supportSQLiteStatement.K(7, ropeHonorData.gmt_create);
                if (ropeHonorData.ext_info == null) {
                    supportSQLiteStatement.N(8);
                } else {
                    supportSQLiteStatement.G(8, ropeHonorData.ext_info);
                }
            }
        };
        this.__updateAdapterOfRopeHonorData = new EntityDeletionOrUpdateAdapter<RopeHonorData>(__db) {
            @Override
            public String createQuery() {
                // The ninth placeholder is the WHERE key. Rows are matched by their current uuid,
                // so changing uuid here cannot move a row to a new key.
                return "UPDATE OR ABORT `RopeHonorData` SET `uuid` = ?,`userId` = ?,`product_id` = ?,`challenge_level` = ?,`challenge_size` = ?,`gmt_modified` = ?,`gmt_create` = ?,`ext_info` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RopeHonorData ropeHonorData) {
                if (ropeHonorData.uuid == null) {
                    supportSQLiteStatement.N(1);
                } else {
                    supportSQLiteStatement.G(1, ropeHonorData.uuid);
                }
                if (ropeHonorData.userId == null) {
                    supportSQLiteStatement.N(2);
                } else {
                    supportSQLiteStatement.G(2, ropeHonorData.userId);
                }
                if (ropeHonorData.product_id == null) {
                    supportSQLiteStatement.N(3);
                } else {
                    supportSQLiteStatement.G(3, ropeHonorData.product_id);
                }
                supportSQLiteStatement.K(4, ropeHonorData.challenge_level);
                supportSQLiteStatement.K(5, ropeHonorData.challenge_size);
                supportSQLiteStatement.K(6, ropeHonorData.gmt_modified);
                supportSQLiteStatement.K(7, ropeHonorData.gmt_create);
                if (ropeHonorData.ext_info == null) {
                    supportSQLiteStatement.N(8);
                } else {
                    supportSQLiteStatement.G(8, ropeHonorData.ext_info);
                }
                // Slot 9 binds uuid a second time for the WHERE clause. A null uuid matches no
                // row, because NULL = NULL is not true in SQL.
                if (ropeHonorData.uuid == null) {
                    supportSQLiteStatement.N(9);
                } else {
                    supportSQLiteStatement.G(9, ropeHonorData.uuid);
                }
            }
        };
    }

    /**
     * This DAO needs no type converters because every column is a string or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(RopeHonorData... ropeHonorDataArr) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfRopeHonorData.insert(ropeHonorDataArr);
            this.__db.G();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public RopeHonorData loadData(String userId, String productId) {
        RopeHonorData ropeHonorData = null;
        // The 2 is the number of placeholders in the SQL and must change if the WHERE clause gains
        // or loses a parameter.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.e("SELECT * FROM RopeHonorData where userId=? and product_id=?", 2);

        // A null argument binds NULL, and "userId = NULL" never matches, so passing null always
        // returns null.
        if (userId == null) {
            roomSQLiteQuery.N(1);
        } else {
            roomSQLiteQuery.G(1, userId);
        }
        if (productId == null) {
            roomSQLiteQuery.N(2);
        } else {
            roomSQLiteQuery.G(2, productId);
        }
        this.__db.d();
        Cursor cursor = DBUtil.b(this.__db, roomSQLiteQuery, false, null);
        try {
            // Indexes are resolved by column name, so the lookup does not depend on the column
            // order of SELECT *.
            int uuidIndex = CursorUtil.e(cursor, "uuid");
            int userIdIndex = CursorUtil.e(cursor, "userId");
            int productIdIndex = CursorUtil.e(cursor, "product_id");
            int challengeLevelIndex = CursorUtil.e(cursor, "challenge_level");
            int challengeSizeIndex = CursorUtil.e(cursor, "challenge_size");
            int gmtModifiedIndex = CursorUtil.e(cursor, "gmt_modified");
            int gmtCreateIndex = CursorUtil.e(cursor, "gmt_create");
            int extInfoIndex = CursorUtil.e(cursor, "ext_info");
            // Only the first matching row is read; any more rows for the same userId and
            // product_id are ignored. No match returns null.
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
                // getInt and getLong return 0 for a SQL NULL column, so these fields read as 0 and
                // never as null.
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
            // The cursor and the query are released on every path, including when reading a column
            // throws.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public void update(RopeHonorData... ropeHonorDataArr) {
        this.__db.d();
        this.__db.e();
        try {
            this.__updateAdapterOfRopeHonorData.handleMultiple(ropeHonorDataArr);
            this.__db.G();
        } finally {
            this.__db.j();
        }
    }
}
