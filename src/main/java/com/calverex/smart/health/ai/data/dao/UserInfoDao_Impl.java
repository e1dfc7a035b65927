/*
 * Keeps UserInfoData rows holding userName, sex, birthday, height, three integer targets and
 * extInfo, keyed by a long id. insertUserInfo adds a row or leaves an existing one with that id
 * untouched. updateUserInfo rewrites the row whose id equals the entity's. getUserInfo returns
 * whichever single row SQLite yields first, or null. Each write runs in its own transaction, and
 * the read releases its pooled query in a finally block.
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

import com.calverex.smart.health.ai.data.entity.UserInfoData;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the trend DAOs, rows are keyed by a numeric id, and only insert and update adapters are
 * held.
 */
public final class UserInfoDao_Impl implements UserInfoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<UserInfoData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<UserInfoData> updateAdapter;

    public UserInfoDao_Impl(RoomDatabase __db) {
        this.database = __db;
        // Insert follows ignore-on-conflict semantics on id.
        this.insertionAdapter = new EntityInsertionAdapter<UserInfoData>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, UserInfoData entity) {
                // An id of 0 is turned into NULL by nullif in the SQL, which lets SQLite assign a
                // new rowid id. A non-zero id that is already stored leaves that row as it is.
                statement.bindLong(1, entity.getId());
                // A null userName is stored as SQL NULL through bindNull.
                if (entity.getUserName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserName());
                }
                statement.bindLong(3, entity.getSex());
                statement.bindLong(4, entity.getBirthday());
                // Height is a float widened to double for binding, and it is read back with
                // getFloat.
                statement.bindDouble(5, entity.getHeight());
                statement.bindLong(6, entity.getStepTarget());
                statement.bindLong(7, entity.getCalorieTarget());
                statement.bindLong(8, entity.getMileageTarget());
                if (entity.getExtInfo() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getExtInfo());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The insert returns nothing, so an id SQLite assigns in place of 0 is not written
                // back to the entity. Read the row again through getUserInfo to learn it.
                return "INSERT OR IGNORE INTO `UserInfoData` (`id`,`userName`,`sex`,`birthday`,`height`,`stepTarget`,`calorieTarget`,`mileageTarget`,`extInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the nine column values at 1 to 9 and the id again at 10 for WHERE, so the row
        // matched is the one already holding the entity's id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserInfoData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, UserInfoData entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getUserName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserName());
                }
                statement.bindLong(3, entity.getSex());
                statement.bindLong(4, entity.getBirthday());
                statement.bindDouble(5, entity.getHeight());
                statement.bindLong(6, entity.getStepTarget());
                statement.bindLong(7, entity.getCalorieTarget());
                statement.bindLong(8, entity.getMileageTarget());
                if (entity.getExtInfo() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getExtInfo());
                }
                // If no row has this id, nothing is updated and no row is created. For example, an
                // entity with id 0 that was inserted got a new rowid, but updating that same
                // object still targets id 0 and matches nothing.
                statement.bindLong(10, entity.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT: a constraint violation undoes this statement and raises an error.
                return "UPDATE OR ABORT `UserInfoData` SET `id` = ?,`userName` = ?,`sex` = ?,`birthday` = ?,`height` = ?,`stepTarget` = ?,`calorieTarget` = ?,`mileageTarget` = ?,`extInfo` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * No TypeConverter is needed because every column maps to a native SQLite type.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.calverex.smart.health.ai.data.dao.UserInfoDao
    public UserInfoData getUserInfo() {
        UserInfoData _result;
        // LIMIT 1 without ORDER BY means that, with several rows stored, which one is returned is
        // not defined. An empty table gives null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM UserInfoData LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            int _cursorIndexOfCalorieTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieTarget");
            int _cursorIndexOfMileageTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageTarget");
            int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            if (_cursor.moveToFirst()) {
                // Columns are read by the indices looked up above, and only the two String columns
                // get an isNull check.
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpUserName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
                int _tmpSex = _cursor.getInt(_cursorIndexOfSex);
                long _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
                float _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                int _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                int _tmpCalorieTarget = _cursor.getInt(_cursorIndexOfCalorieTarget);
                int _tmpMileageTarget = _cursor.getInt(_cursorIndexOfMileageTarget);
                String _tmpExtInfo = _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo);
                _result = new UserInfoData(_tmpId, _tmpUserName, _tmpSex, _tmpBirthday, _tmpHeight, _tmpStepTarget, _tmpCalorieTarget, _tmpMileageTarget, _tmpExtInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override // com.calverex.smart.health.ai.data.dao.UserInfoDao
    public void updateUserInfo(UserInfoData userInfo) {
        // Fails fast if a suspending transaction is active on this thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, and this method discards it, so a missing
            // row goes unreported.
            this.updateAdapter.handle(userInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.calverex.smart.health.ai.data.dao.UserInfoDao
    public void insertUserInfo(UserInfoData userInfo) {
        // The insert runs in its own transaction. A conflicting id is skipped by OR IGNORE, so the
        // transaction still commits.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(userInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
