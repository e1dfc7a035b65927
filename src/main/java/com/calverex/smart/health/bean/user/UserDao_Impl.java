/*
 * Stores and reads `UserInfo` rows in the `UserInfo` table of a Room `RoomDatabase` by
 * implementing `UserDao` with hand-bound SQL. The constructor builds one reusable statement object
 * per write: an insert adapter, an update adapter and three shared DELETE statements. The write
 * methods bind their arguments, run them inside a transaction and release any shared statement
 * afterwards. The read methods each acquire a pooled `RoomSQLiteQuery`, bind it, open a cursor and
 * copy each row into a new `UserInfo` by column name, then close the cursor and release the query.
 * Every method first requires a call off the main thread through `assertNotMainThread`.
 */
package com.calverex.smart.health.bean.user;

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
 * All methods share the single `RoomDatabase` passed in, and the statement objects built in the
 * constructor are reused across calls rather than recompiled. Writes always run in their own
 * transaction. Reads run the query directly and are not wrapped in one.
 */
public final class UserDao_Impl implements UserDao {
    /**
     * The database every statement and query runs against; it also supplies the transaction and
     * thread checks used by each method.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT OR REPLACE statement once and binds one `UserInfo` per row; used only by
     * `insertUsers`.
     */
    private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

    /**
     * Compiles the UPDATE statement once and binds each entity's columns plus its id for the WHERE
     * clause; used only by `updateUsers`.
     */
    private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

    /**
     * Shared DELETE that matches both id and devId; backs the two-argument `deleteUsers`.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

    /**
     * Shared DELETE that matches id alone; the suffix only separates it from the two-argument
     * overload's statement, and it backs `deleteUsers(String)`.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUsers_1;

    /**
     * Shared DELETE that matches devId and bindUser together; backs `delete`.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Only builds the adapters and statements around the given database. SQL is not compiled here;
     * each object compiles its query from `createQuery` when it is first used.
     */
    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binding order in the adapter below must follow the column list of this query exactly. If
        // a column is added, the query, the bind positions and the cursor reads in all three
        // loaders all have to change together.
        this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing row on a key or unique
                // constraint replaces that row instead of failing. Re-inserting a user therefore
                // overwrites it rather than throwing. Positions 1 to 26 follow the column list in
                // order.
                return "INSERT OR REPLACE INTO `UserInfo` (`id`,`devId`,`userName`,`avatar`,`sex`,`birthday`,`height`,`weight`,`targetWeight`,`weightUnit`,`heightUnit`,`jumpRopeTarget`,`mileageUnit`,`stepGoalDaily`,`stepTarget`,`weightGoal`,`timeZoneId`,`type`,`status`,`ownerId`,`userType`,`contact`,`bindUser`,`diseaseHistory`,`model`,`extInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one entity into the statement by 1-based position. Reference fields are
            // checked for null and bound as SQL NULL. Primitive fields are bound directly because
            // they cannot be null.
            @Override
            public void bind(SupportSQLiteStatement statement, UserInfo value) {
                // Strings cannot be passed to `bindString` as null, so each nullable text column
                // takes this null check first. The same pattern repeats for every String field
                // below.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.devId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.devId);
                }
                if (value.userName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.userName);
                }
                if (value.avatar == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.avatar);
                }
                // Primitive fields go in with no null check. sex and birthday are written as
                // 64-bit integers, and birthday is also read back with `getLong`, so its full
                // range round-trips.
                statement.bindLong(5, value.sex);
                statement.bindLong(6, value.birthday);
                // height, weight and targetWeight are written as doubles, but the loaders read
                // them back with `getFloat`. Any precision beyond float is lost when a row is read
                // back.
                statement.bindDouble(7, value.height);
                statement.bindDouble(8, value.weight);
                statement.bindDouble(9, value.targetWeight);
                if (value.weightUnit == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.weightUnit);
                }
                if (value.heightUnit == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.heightUnit);
                }
                statement.bindLong(12, value.jumpRopeTarget);
                if (value.mileageUnit == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.mileageUnit);
                }
                statement.bindLong(14, value.stepGoalDaily);
                statement.bindLong(15, value.stepTarget);
                statement.bindDouble(16, value.weightGoal);
                if (value.timeZoneId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.timeZoneId);
                }
                statement.bindLong(18, value.type);
                statement.bindLong(19, value.status);
                if (value.ownerId == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.ownerId);
                }
                statement.bindLong(21, value.userType);
                if (value.contact == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.contact);
                }
                if (value.bindUser == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.bindUser);
                }
                if (value.diseaseHistory == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.diseaseHistory);
                }
                statement.bindLong(25, value.model);
                if (value.extInfo == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.extInfo);
                }
            }
        };
        // Each entity passed to `updateUsers` is bound into this statement, with its id used both
        // as a SET value and as the row key.
        this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort the statement with an exception.
                // That exception escapes `updateUsers` before the transaction is marked
                // successful, so the whole batch is rolled back. Positions 1 to 26 set the columns
                // and position 27 is the WHERE key.
                return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`devId` = ?,`userName` = ?,`avatar` = ?,`sex` = ?,`birthday` = ?,`height` = ?,`weight` = ?,`targetWeight` = ?,`weightUnit` = ?,`heightUnit` = ?,`jumpRopeTarget` = ?,`mileageUnit` = ?,`stepGoalDaily` = ?,`stepTarget` = ?,`weightGoal` = ?,`timeZoneId` = ?,`type` = ?,`status` = ?,`ownerId` = ?,`userType` = ?,`contact` = ?,`bindUser` = ?,`diseaseHistory` = ?,`model` = ?,`extInfo` = ? WHERE `id` = ?";
            }

            // Binds the same 26 values in the same order as the insert adapter, then adds the id
            // again as position 27 for the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement statement, UserInfo value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.devId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.devId);
                }
                if (value.userName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.userName);
                }
                if (value.avatar == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.avatar);
                }
                statement.bindLong(5, value.sex);
                statement.bindLong(6, value.birthday);
                statement.bindDouble(7, value.height);
                statement.bindDouble(8, value.weight);
                statement.bindDouble(9, value.targetWeight);
                if (value.weightUnit == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.weightUnit);
                }
                if (value.heightUnit == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.heightUnit);
                }
                statement.bindLong(12, value.jumpRopeTarget);
                if (value.mileageUnit == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.mileageUnit);
                }
                statement.bindLong(14, value.stepGoalDaily);
                statement.bindLong(15, value.stepTarget);
                statement.bindDouble(16, value.weightGoal);
                if (value.timeZoneId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.timeZoneId);
                }
                statement.bindLong(18, value.type);
                statement.bindLong(19, value.status);
                if (value.ownerId == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.ownerId);
                }
                statement.bindLong(21, value.userType);
                if (value.contact == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.contact);
                }
                if (value.bindUser == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.bindUser);
                }
                if (value.diseaseHistory == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.diseaseHistory);
                }
                statement.bindLong(25, value.model);
                if (value.extInfo == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.extInfo);
                }
                // The id bound here is the same value already written to position 1, so an update
                // can never change a row's id. It only rewrites the row whose id already equals
                // it. A null id binds NULL, and `id = NULL` is never true in SQL, so such an
                // entity updates nothing.
                if (value.id == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.id);
                }
            }
        };
        // Query text is only returned here; the shared statement compiles it when it is first
        // acquired and reuses it after that.
        this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserInfo where id=? and devId=?";
                return _query;
            }
        };
        // Matches on id alone, so it removes every row with that id whatever its devId is.
        this.__preparedStmtOfDeleteUsers_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserInfo where id=?";
                return _query;
            }
        };
        // Uses the same devId and bindUser filter as `count` and `loadUserForDevice`, so `count`
        // with the same arguments gives the number of rows this statement would remove.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserInfo where devId=? and bindUser=?";
                return _query;
            }
        };
    }

    /**
     * Inserts every given entity in one transaction, so either all of them are stored or, if any
     * insert throws, none are. An empty array still opens and commits a transaction but writes
     * nothing.
     */
    @Override
    public void insertUsers(final UserInfo... infoList) {
        // Room refuses database calls on the main thread unless the database was built to allow
        // them; this check throws in that case before any work starts.
        __db.assertNotMainThread();
        // The transaction groups all inserts into one commit, so a batch costs one journal write
        // instead of one per row.
        __db.beginTransaction();
        try {
            // The adapter binds and executes its statement once per element of the array.
            __insertionAdapterOfUserInfo.insert(infoList);
            __db.setTransactionSuccessful();
        } finally {
            // `endTransaction` commits only if `setTransactionSuccessful` was reached. If `insert`
            // threw, the batch is rolled back here and the exception continues to the caller.
            __db.endTransaction();
        }
    }

    /**
     * Updates each entity by its id inside one transaction; an abort on any of them rolls back the
     * earlier ones too. Entities whose id matches no row are skipped without error.
     */
    @Override
    public void updateUsers(final UserInfo... users) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // `handleMultiple` runs the update once per entity and returns the number of rows
            // changed, but that count is discarded, so callers cannot tell whether any row
            // matched.
            __updateAdapterOfUserInfo.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes rows whose id and devId both equal the arguments. Either argument being null binds
     * NULL, which never equals anything in SQL, so the call then deletes nothing.
     */
    @Override
    public void deleteUsers(final String id, final String devId) {
        __db.assertNotMainThread();
        // `acquire` hands out the shared compiled statement. It must be returned with `release` in
        // the finally block below, or later calls would recompile the query.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction starts; positions 1 and 2 follow the two
        // placeholders in the DELETE text in order.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (devId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, devId);
        }
        // A single DELETE is already atomic. The transaction gives it the same commit and rollback
        // handling as the other writes and lets it join a transaction the caller has already
        // opened.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after `endTransaction` and runs even if the delete threw, so the
            // shared statement is always returned.
            __preparedStmtOfDeleteUsers.release(_stmt);
        }
    }

    /**
     * Deletes every row whose id equals the argument, across all devId and bindUser values. With a
     * null id nothing matches and nothing is deleted.
     */
    @Override
    public void deleteUsers(final String id) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers_1.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUsers_1.release(_stmt);
        }
    }

    /**
     * Deletes the rows that match both devId and bindUser. It follows the same acquire, bind,
     * transaction and release order as the two `deleteUsers` methods. A null in either argument
     * matches no row.
     */
    @Override
    public void delete(final String devId, final String bindUser) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (devId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bindUser);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Returns every row for one devId, whatever its bindUser is. The result is a new list, empty
     * when nothing matches; a null devId also gives an empty list because `devId = NULL` is never
     * true.
     */
    @Override
    public List<UserInfo> loadInfo(final String devId) {
        // `SELECT *` is used, so columns are located by name below rather than by position; a new
        // column in the table does not shift any of these reads.
        final String _sql = "SELECT * FROM UserInfo WHERE devId=?";
        // Takes a pooled query object sized for one argument; it is returned to the pool by
        // `release` in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        // The thread check comes after binding but still before the query runs, so nothing reaches
        // the database from the main thread.
        __db.assertNotMainThread();
        // Runs the bound query on the database and returns an open cursor. The finally block
        // closes it even if reading a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column index is resolved once before the loop instead of per row.
            // `getColumnIndexOrThrow` throws if a named column is missing from the result, so a
            // schema mismatch fails here rather than by reading the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
            final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
            final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
            final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfStepGoalDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoalDaily");
            final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            final int _cursorIndexOfWeightGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "weightGoal");
            final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfDiseaseHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseHistory");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            // The list is sized from the cursor's row count so it does not grow while the rows are
            // added.
            final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
            // `moveToNext` starts before the first row, so this loop visits each row once and does
            // not run at all for an empty result.
            while (_cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                // `isNull` is checked first so that SQL NULL becomes a Java null rather than
                // whatever `getString` would return. This keeps a stored NULL distinct from any
                // stored text.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _item.userName = null;
                } else {
                    _item.userName = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _item.avatar = null;
                } else {
                    _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                // Primitive columns are read without a null check; a NULL stored in one of them is
                // read by the cursor as 0.
                _item.sex = _cursor.getInt(_cursorIndexOfSex);
                _item.birthday = _cursor.getLong(_cursorIndexOfBirthday);
                // These values were written with `bindDouble` but are read with `getFloat`. For
                // example, a weight that differs from its float rounding comes back as the nearest
                // float, not the exact stored value.
                _item.height = _cursor.getFloat(_cursorIndexOfHeight);
                _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
                _item.targetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
                if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
                    _item.weightUnit = null;
                } else {
                    _item.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
                }
                if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
                    _item.heightUnit = null;
                } else {
                    _item.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
                }
                _item.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _item.mileageUnit = null;
                } else {
                    _item.mileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _item.stepGoalDaily = _cursor.getInt(_cursorIndexOfStepGoalDaily);
                _item.stepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                _item.weightGoal = _cursor.getFloat(_cursorIndexOfWeightGoal);
                if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
                    _item.timeZoneId = null;
                } else {
                    _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _item.ownerId = null;
                } else {
                    _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _item.bindUser = null;
                } else {
                    _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfDiseaseHistory)) {
                    _item.diseaseHistory = null;
                } else {
                    _item.diseaseHistory = _cursor.getString(_cursorIndexOfDiseaseHistory);
                }
                _item.model = _cursor.getInt(_cursorIndexOfModel);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _item.extInfo = null;
                } else {
                    _item.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
                }
                // Each row becomes a new `UserInfo`; no object is shared between rows or with the
                // caller's earlier results.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, and both steps
            // run whether the method returns or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows matching devId and bindUser together, which is the same filter that `delete`
     * and `loadUserForDevice` use. A null in either argument matches no row, so the result is 0.
     */
    @Override
    public int count(final String devId, final String bindUser) {
        final String _sql = "SELECT COUNT(*) FROM UserInfo where devId=? and bindUser=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields exactly one row even when no row matches, for example 0 when no user
            // has that devId. The else branch only guards against a cursor with no rows and also
            // gives 0.
            if (_cursor.moveToFirst()) {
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

    /**
     * Looks up one row by id and bindUser and returns null when none matches, including when
     * either argument is null. If several rows match, only the first one the cursor returns is
     * used and the rest are ignored.
     */
    @Override
    public UserInfo loadUserInfo(final String id, final String bindUser) {
        final String _sql = "SELECT * FROM UserInfo WHERE id =? and bindUser=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
            final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
            final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
            final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfStepGoalDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoalDaily");
            final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            final int _cursorIndexOfWeightGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "weightGoal");
            final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfDiseaseHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseHistory");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            final UserInfo _result;
            // `moveToFirst` is false for an empty result, which sends control to the null branch.
            // Otherwise only the first row is copied, field by field in the same way as
            // `loadInfo`.
            if (_cursor.moveToFirst()) {
                _result = new UserInfo();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _result.userName = null;
                } else {
                    _result.userName = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _result.avatar = null;
                } else {
                    _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _result.sex = _cursor.getInt(_cursorIndexOfSex);
                _result.birthday = _cursor.getLong(_cursorIndexOfBirthday);
                _result.height = _cursor.getFloat(_cursorIndexOfHeight);
                _result.weight = _cursor.getFloat(_cursorIndexOfWeight);
                _result.targetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
                if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
                    _result.weightUnit = null;
                } else {
                    _result.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
                }
                if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
                    _result.heightUnit = null;
                } else {
                    _result.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
                }
                _result.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _result.mileageUnit = null;
                } else {
                    _result.mileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _result.stepGoalDaily = _cursor.getInt(_cursorIndexOfStepGoalDaily);
                _result.stepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                _result.weightGoal = _cursor.getFloat(_cursorIndexOfWeightGoal);
                if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
                    _result.timeZoneId = null;
                } else {
                    _result.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
                }
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _result.ownerId = null;
                } else {
                    _result.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _result.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _result.contact = null;
                } else {
                    _result.contact = _cursor.getString(_cursorIndexOfContact);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _result.bindUser = null;
                } else {
                    _result.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfDiseaseHistory)) {
                    _result.diseaseHistory = null;
                } else {
                    _result.diseaseHistory = _cursor.getString(_cursorIndexOfDiseaseHistory);
                }
                _result.model = _cursor.getInt(_cursorIndexOfModel);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _result.extInfo = null;
                } else {
                    _result.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
                }
            } else {
                // Returning null rather than an empty object lets callers test for a missing user
                // directly, so they must check for it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows that match both devId and bindUser, as a new list that is empty when
     * nothing matches. It is narrower than `loadInfo`, which filters on devId alone. The row
     * copying, the null handling and the float reads are the same as in `loadInfo`.
     */
    @Override
    public List<UserInfo> loadUserForDevice(final String devId, final String bindUser) {
        final String _sql = "SELECT * FROM UserInfo WHERE devId=? and bindUser=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
            final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
            final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
            final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfStepGoalDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoalDaily");
            final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
            final int _cursorIndexOfWeightGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "weightGoal");
            final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfDiseaseHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseHistory");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
            final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _item.userName = null;
                } else {
                    _item.userName = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _item.avatar = null;
                } else {
                    _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _item.sex = _cursor.getInt(_cursorIndexOfSex);
                _item.birthday = _cursor.getLong(_cursorIndexOfBirthday);
                _item.height = _cursor.getFloat(_cursorIndexOfHeight);
                _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
                _item.targetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
                if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
                    _item.weightUnit = null;
                } else {
                    _item.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
                }
                if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
                    _item.heightUnit = null;
                } else {
                    _item.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
                }
                _item.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _item.mileageUnit = null;
                } else {
                    _item.mileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _item.stepGoalDaily = _cursor.getInt(_cursorIndexOfStepGoalDaily);
                _item.stepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
                _item.weightGoal = _cursor.getFloat(_cursorIndexOfWeightGoal);
                if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
                    _item.timeZoneId = null;
                } else {
                    _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _item.ownerId = null;
                } else {
                    _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.isNull(_cursorIndexOfContact)) {
                    _item.contact = null;
                } else {
                    _item.contact = _cursor.getString(_cursorIndexOfContact);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _item.bindUser = null;
                } else {
                    _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfDiseaseHistory)) {
                    _item.diseaseHistory = null;
                } else {
                    _item.diseaseHistory = _cursor.getString(_cursorIndexOfDiseaseHistory);
                }
                _item.model = _cursor.getInt(_cursorIndexOfModel);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _item.extInfo = null;
                } else {
                    _item.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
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
     * Returns an empty list because every column here is bound and read as a plain string or
     * number, so the entity needs no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
