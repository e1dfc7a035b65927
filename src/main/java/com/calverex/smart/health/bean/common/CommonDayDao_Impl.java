/*
 * Keeps per-day health summary rows in the SQLite table CommonDayData and reads them back through
 * Room. The constructor builds an insertion adapter, an update adapter matched on uuid, and three
 * shared delete statements, all tied to one database and reused by later calls. Each write method
 * binds its values and runs inside a transaction that commits only if the statement completes.
 * Each read method binds its filters into a pooled query, walks the resulting cursor, and copies
 * all fifteen columns into fresh CommonDayData objects. Filters are bound in the order the SQL
 * names them, and for several queries that order differs from the order of the method parameters.
 */
package com.calverex.smart.health.bean.common;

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
 * Every method calls assertNotSuspendingTransaction before it touches the database. Calls are
 * therefore blocking, and Room rejects them when they are made from inside a suspending
 * transaction.
 */
public final class CommonDayDao_Impl implements CommonDayDao {
  /**
   * Single database instance behind every adapter and statement below. Write methods also use it
   * to begin and end their transactions.
   */
  private final RoomDatabase __db;

  /**
   * Compiled INSERT statement reused for each row that insert receives. Its bind method fills all
   * fifteen columns in the order given by createQuery.
   */
  private final EntityInsertionAdapter<CommonDayData> __insertionAdapterOfCommonDayData;

  /**
   * Compiled UPDATE statement reused for each record that update receives. A record changes the
   * stored row whose uuid equals its own.
   */
  private final EntityDeletionOrUpdateAdapter<CommonDayData> __updateAdapterOfCommonDayData;

  /**
   * Shared DELETE filtered by devId alone. It is acquired and released around each deleteDevice
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Shared DELETE filtered by userId alone. It is acquired and released around each deleteUser
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Shared DELETE that needs devId, healthCode, healthType and day to match all at once. It is
   * used by deleteDay.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  /**
   * Builds every write helper once against the supplied database. Each createQuery returns the SQL
   * that its holder compiles and reuses, so changing a column list here also means changing the
   * matching bind positions.
   */
  public CommonDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonDayData = new EntityInsertionAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on a key or unique
        // constraint replaces the old row instead of raising an error. Inserting a record whose
        // key is already present therefore overwrites the stored values.
        return "INSERT OR REPLACE INTO `CommonDayData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`day`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
        // String fields bind SQL NULL when they are null, so bindString only ever receives a real
        // value. The same pattern repeats for userId, devId, healthType, healthCode and day.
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
        // Numeric fields are bound with no null check. Positions 6 to 12 and 14 to 15 must stay in
        // step with the column order in the INSERT text above.
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        if (value.day == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.day);
        }
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
      }
    };
    this.__updateAdapterOfCommonDayData = new EntityDeletionOrUpdateAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an error and undo its
        // change. A record whose uuid matches no stored row updates nothing and raises no error.
        return "UPDATE OR ABORT `CommonDayData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`day` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
        // Slots 1 to 15 set the new column values in the same order as the SET list. Slot 16 then
        // supplies the uuid that selects the row.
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
        // Numeric values go into the SET slots exactly as they go into the insert, so both
        // adapters write identical column values for the same record.
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        if (value.day == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.day);
        }
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
        // Slot 16 feeds the WHERE clause and reuses the record's own uuid, so slot 1 rewrites uuid
        // to the value it already has. A null uuid makes the WHERE read uuid = NULL, which SQL
        // never treats as true, so nothing is updated.
        if (value.uuid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows for this device across every user, type, code and day. Passing null binds
        // NULL, which no row matches, so nothing is deleted.
        final String _query = "DELETE FROM CommonDayData where devId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows for this user across every device. A null userId deletes nothing,
        // because "userId = NULL" is never true.
        final String _query = "DELETE FROM CommonDayData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows matching all four values. The SQL asks for healthCode before
        // healthType, and deleteDay must bind in that order.
        final String _query = "DELETE FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column is bound and read as a plain string, double or
   * long, so no extra type conversion classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts every given record inside one transaction, so they are stored together or not at all.
   * For example, if the third of three records throws, the first two are rolled back as well. An
   * empty array commits a transaction that changes nothing.
   */
  @Override
  public void insert(final CommonDayData... bloodOxygenData) {
    // Room check made before the transaction opens. It fails fast when the call comes from inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonDayData.insert(bloodOxygenData);
      // Reached only after every row is inserted. If insert throws, this step is skipped and
      // endTransaction in finally rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given record by uuid inside one transaction. If any single update aborts, the
   * earlier updates from the same call are undone too.
   */
  @Override
  public void update(final CommonDayData... bloodOxygenData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each element. The changed-row count it returns is
      // discarded, so a caller cannot tell whether a uuid was found.
      __updateAdapterOfCommonDayData.handleMultiple(bloodOxygenData);
      // Set only after all updates succeed. Without it, endTransaction would roll back even
      // successful updates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row for one device inside a transaction. The shared statement is borrowed and
   * then handed back whatever the outcome.
   */
  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotSuspendingTransaction();
    // acquire borrows the compiled delete. It must be paired with the release in finally, or the
    // statement stays held and later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // A null devId binds NULL, and the delete then matches no rows.
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    // Opens the transaction only after binding, so a failure while binding leaves no transaction
    // open. The statement is still released by nothing in that case, since the try starts here.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back to be shared only after the
      // transaction has finished.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Deletes every row for one user. It follows the same acquire, bind, transaction, release order
   * as deleteDevice.
   */
  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // A null userId binds NULL and removes nothing.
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
      // Hands the shared statement back even when the delete threw, so the next deleteUser can
      // reuse it.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  /**
   * Deletes the rows for one device, type, code and day. The parameters arrive as devId,
   * healthType, healthCode, day, but the SQL expects devId, healthCode, healthType, day.
   */
  @Override
  public void deleteDay(final String devId, final String healthType, final String healthCode,
      final String day) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    int _argIndex = 1;
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    // Slot 2 receives healthCode although it is the third parameter. Swapping the assignments to
    // slots 2 and 3 would make the delete match the wrong rows or none.
    _argIndex = 2;
    if (healthCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    // A null day binds NULL, so no row matches and nothing is deleted even when the other three
    // values match.
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDay.release(_stmt);
    }
  }

  /**
   * Returns the first row matching device, type, code and day, or null when none matches. The
   * query has no ORDER BY, so if several rows match, which one is returned is not fixed by this
   * code.
   */
  @Override
  public CommonDayData loadData(final String devId, final String healthType, final String healthCode,
      final String day) {
    // Placeholder order here is devId, healthCode, healthType, day, and the binds below follow it
    // rather than the parameter order.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
    // Takes a pooled query object sized for four arguments. It goes back to the pool in finally
    // through release.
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
    // The Room check runs after binding but before the query. Binding touches only the in-memory
    // statement.
    __db.assertNotSuspendingTransaction();
    // Opens a cursor with no cancellation signal. The cursor holds database resources until it is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read. getColumnIndexOrThrow
      // throws if the table lacks a column, which surfaces a schema mismatch at the first read.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonDayData _result;
      // moveToFirst returns false when there are no rows, and the method then returns null rather
      // than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new CommonDayData();
        // Text columns stay null when the stored value is NULL, so a missing value is kept
        // distinct from an empty string.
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
        // Read with getFloat and getInt, so values written through bindDouble and bindLong come
        // back at float and int precision.
        _result.sum = _cursor.getFloat(_cursorIndexOfSum);
        _result.max = _cursor.getFloat(_cursorIndexOfMax);
        _result.min = _cursor.getFloat(_cursorIndexOfMin);
        _result.rec = _cursor.getFloat(_cursorIndexOfRec);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        // The two timestamps are read with getLong, so the values bound by insert come back at
        // full width.
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. This runs on both the
      // returning path and the throwing path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one device, type and code whose gmt_create lies within the range, newest
   * first. Both ends are inclusive: with a range of 1000 to 2000, rows created at 1000 and at 2000
   * are included. A start later than the end returns an empty list.
   */
  @Override
  public List<CommonDayData> loadData(final String devId, final String healthType,
      final String healthCode, final long startStamp, final long endStamp) {
    // The gmt_create bounds use >= and <=, and ordering by gmt_create desc puts the latest row at
    // index 0.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
    _argIndex = 4;
    // The bounds are bound as integers, so they are compared numerically with the stored
    // gmt_create values.
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // The list is presized to the row count, so adding rows does not grow it.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once. No
      // rows yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        // Each row becomes a new object, so the returned items share no state with one another.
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
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of the newest-first range results. For example, offset 20 with limit 10
   * returns the 21st to 30th newest rows in the range. In SQLite a negative LIMIT means no upper
   * bound.
   */
  @Override
  public List<CommonDayData> loadData(final String devId, final String healthType,
      final String healthCode, long startStamp, long endStamp, final int offset, final int limit) {
    // Paging is applied after the ORDER BY, so pages follow gmt_create desc. Rows with equal
    // gmt_create have no set order between them, so they may shift across page boundaries.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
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
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endStamp);
    _argIndex = 6;
    // Slot 6 is LIMIT and takes limit, and slot 7 is OFFSET and takes offset. This is the reverse
    // of their order in the method signature.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // Presized to the rows in this page, which is at most limit when limit is not negative.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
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
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the range query above, but with no healthCode filter. It returns every code under the
   * given type for the device, newest first.
   */
  @Override
  public List<CommonDayData> loadData(final String devId, final String healthType,
      final long startStamp, final long endStamp) {
    // Only two text filters precede the bounds, so the bounds sit in slots 3 and 4 here rather
    // than slots 4 and 5.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // Column indices are resolved the same way as in the other full-row reads. An empty range
      // gives an empty list.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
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
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the day value of each matching row, with inclusive gmt_create bounds. There is no
   * ORDER BY and no DISTINCT, so the order is not fixed and repeated days appear once for each
   * row.
   */
  @Override
  public List<String> loadDayData(final String devId, final String healthType,
      final long startStamp, final long endStamp) {
    final String _sql = "SELECT day FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. A NULL day becomes a null entry, so the list may contain nulls.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column selected, so no lookup by name is needed.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
   * Like the method above, but without the healthType filter. Days for every type of the device
   * are included, with duplicates kept.
   */
  @Override
  public List<String> loadDayData(final String devId, final long startStamp, final long endStamp) {
    final String _sql = "SELECT day FROM CommonDayData where devId=? and gmt_create >= ? and gmt_create <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each row adds one entry, so the list length equals the number of matching rows.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
   * Matches rows for one device, code and type whose day text contains the decimal form of both
   * numbers. It returns them newest first. The two numbers act as substring tests, not as range
   * bounds.
   */
  @Override
  public List<CommonDayData> loadMonthData(final String devId, final String healthType,
      final String healthCode, final long startStamp, final long endStamp) {
    // Each number is joined between '%' wildcards. For example, 7 and 12 give '%7%' and '%12%', so
    // a day containing both "7" and "12" matches, one containing only "12" does not, and "9" does
    // not even though it lies between them.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day like '%' ||? || '%' and day like '%' ||? || '%' order by gmt_create desc";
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
    _argIndex = 4;
    // Bound as integers, then turned into text by the || operator before LIKE compares them.
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // Rows are mapped exactly as in the other full-row reads. No match gives an empty list.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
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
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one device, code and type whose day lies between the two numbers, inclusive,
   * newest first. day is bound against integers here, so the result depends on how SQLite compares
   * the stored day values with numbers.
   */
  @Override
  public List<CommonDayData> loadStampData(final String devId, final String healthType,
      final String healthCode, final long startStamp, final long endStamp) {
    // day, not gmt_create, is the column range-tested here, yet the ordering still uses gmt_create
    // desc.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day >= ? and day <= ? order by gmt_create desc";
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
    _argIndex = 4;
    // The bounds are bound with bindLong, so a numeric value, not text, is compared with day.
    _statement.bindLong(_argIndex, startStamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // Presized to the row count, and filled in cursor order, which follows gmt_create desc.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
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
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
