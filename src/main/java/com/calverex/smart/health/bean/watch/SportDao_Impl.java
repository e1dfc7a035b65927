/*
 * Maps `SportData` objects to and from the `SportData` SQLite table through Room's runtime
 * classes: rows are written with an insert-or-replace statement, removed by device id or by a set
 * of uuids, and read back by uuid, by device id, by health-type list, or by a `startTime` window.
 * Each read binds its arguments into a pooled `RoomSQLiteQuery`, opens a cursor, finds every
 * column index by name once, and then copies each row field by field into a new `SportData`. Every
 * method first asserts it is not on the main thread. Each write runs inside its own transaction,
 * so a failure midway leaves the table unchanged.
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

/**
 * Stateless apart from the database handle and two reusable statements built in the constructor,
 * so instances may be shared by callers.
 */
public final class SportDao_Impl implements SportDao {
  /**
   * The database every statement, query and transaction below runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by `insert`; it owns the compiled INSERT and the binding of a
   * `SportData` to its 14 placeholders.
   */
  private final EntityInsertionAdapter<SportData> __insertionAdapterOfSportData;

  /**
   * One compiled DELETE-by-device statement that `deleteDevice` borrows with `acquire` and hands
   * back with `release`, instead of compiling a new one per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  public SportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in `createQuery` and the indices in `bind` must stay in step: `uuid`
    // is 1, `devId` is 2 and so on up to `endTime` at 14. Adding a column means changing both.
    this.__insertionAdapterOfSportData = new EntityInsertionAdapter<SportData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary-key constraint is deleted and
        // replaced by the new row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `SportData` (`uuid`,`devId`,`type`,`healthType`,`sportType`,`sportTime`,`distance`,`calories`,`stepCount`,`maxRate`,`minRate`,`avgRate`,`startTime`,`endTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportData value) {
        // Object fields are checked for null and bound as SQL NULL, since a null string cannot be
        // passed to `bindString`.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.devId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.devId);
        }
        // Primitive fields cannot be null and are bound directly as integers.
        stmt.bindLong(3, value.type);
        if (value.healthType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.healthType);
        }
        if (value.sportType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sportType);
        }
        stmt.bindLong(6, value.sportTime);
        stmt.bindLong(7, value.distance);
        stmt.bindLong(8, value.calories);
        stmt.bindLong(9, value.stepCount);
        stmt.bindLong(10, value.maxRate);
        stmt.bindLong(11, value.minRate);
        stmt.bindLong(12, value.avgRate);
        stmt.bindLong(13, value.startTime);
        stmt.bindLong(14, value.endTime);
      }
    };
    // Unlike the uuid delete, the device delete has a fixed placeholder count, which is why it can
    // be compiled once and shared.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SportData where devId=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because no column of this table goes through a type converter; every
   * field is stored as a plain string or integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SportData... sportDataList) {
    // Room throws here if called on the main thread; every method in this class makes the same
    // check before touching the database.
    __db.assertNotMainThread();
    // Wrapping the batch in one transaction makes the whole varargs array all-or-nothing: if one
    // row fails, the rows already inserted are rolled back too.
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn on the adapter's statement; an empty array
      // inserts nothing and commits an empty transaction.
      __insertionAdapterOfSportData.insert(sportDataList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on an exception; without the earlier `setTransactionSuccessful` call this ends
      // the transaction with a rollback.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotMainThread();
    // Borrows the shared compiled statement; it must be released in the `finally` below, or later
    // calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // A null `devId` binds SQL NULL, and because `devId=NULL` is never true in SQL, that call
    // deletes no rows.
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    // Binding happens before the transaction opens; only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after `endTransaction`, so the statement goes back for reuse whether the delete
      // succeeded or threw.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteUUid(final String[] uuids) {
    __db.assertNotMainThread();
    // The SQL is built per call because the IN list needs one placeholder per uuid, so this
    // statement cannot be shared the way the device delete is.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SportData where uuid IN(");
    // `uuids` must be non-null, since its length is read before anything else.
    final int _inputSize = uuids.length;
    // Appends comma-separated placeholders, e.g. three uuids give `IN(?,?,?)`; an empty array
    // leaves the list empty, `IN()`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call from the SQL built above.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in array order; a null element binds SQL NULL, which
    // matches no row in an IN test.
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs as a single statement inside a transaction, so all the listed uuids are
    // removed together or none are.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SportData> loadAllData(final String devId, final int offset, final int limit) {
    // Rows for one device, sorted by `startTime` from largest to smallest, then paged. The SQL
    // puts LIMIT before OFFSET, the reverse of the parameter order.
    final String _sql = "SELECT * FROM SportData where devId=? order by startTime desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    // The method takes `(offset, limit)`, but binding follows the SQL: `limit` goes to slot 2 and
    // `offset` to slot 3. For example, offset 20 and limit 10 returns rows 21 to 30 of the sorted
    // list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    // Runs the query without a cancellation signal; the cursor must be closed, which the `finally`
    // block below ensures.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the row loop, so the loop reads by index.
      // A missing column throws here rather than producing a half-filled object.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
      final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // The list is presized to the row count; with no matching rows the loop never runs and an
      // empty list is returned, never null.
      final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
      // `moveToNext` starts before the first row, so it visits every row exactly once in the sort
      // order of the SQL.
      while (_cursor.moveToNext()) {
        final SportData _item;
        _item = new SportData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        // Integer columns are read without a null check, so a NULL stored there comes back as 0.
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _item.sportType = null;
        } else {
          _item.sportType = _cursor.getString(_cursorIndexOfSportType);
        }
        // These columns are read as 32-bit ints, while the two timestamp columns below are read as
        // longs.
        _item.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calories = _cursor.getInt(_cursorIndexOfCalories);
        _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _item.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
        _item.minRate = _cursor.getInt(_cursorIndexOfMinRate);
        _item.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
        // `startTime` and `endTime` keep their full 64-bit value, matching the `bindLong` calls
        // used for the time-window queries.
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      // Returns the query object to Room's shared pool; it must not be used after this call.
      _statement.release();
    }
  }

  @Override
  public List<SportData> loadData(final String devId, final String[] healthType, final int offset,
      final int limit) {
    // The SQL is assembled per call because the IN list length depends on `healthType.length`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SportData where devId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and healthType IN(");
    // `healthType` must be non-null. Its length decides both the number of IN placeholders and the
    // total argument count.
    final int _inputSize = healthType.length;
    // With an empty array the clause becomes `IN()`, which matches no row, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by startTime desc LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One slot for `devId` plus one per health type plus LIMIT and OFFSET. For example, two health
    // types give 5 arguments: devId at 1, the types at 2 and 3, limit at 4, offset at 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    // The health types fill slots 2 through `1 + _inputSize` in array order; a null element binds
    // SQL NULL, which no `healthType` value equals.
    _argIndex = 2;
    for (String _item : healthType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is reset from the input size instead of relying on the loop's last value, so LIMIT
    // and OFFSET land on the two slots after the list.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    // As in `loadAllData`, `limit` is bound before `offset` because that is the order of the
    // placeholders in the SQL.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
      final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // Row mapping is the same as in `loadAllData`: string columns keep NULL as null, int columns
      // turn NULL into 0, and the list is empty when nothing matches.
      final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SportData _item_1;
        _item_1 = new SportData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item_1.devId = null;
        } else {
          _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item_1.healthType = null;
        } else {
          _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _item_1.sportType = null;
        } else {
          _item_1.sportType = _cursor.getString(_cursorIndexOfSportType);
        }
        _item_1.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
        _item_1.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item_1.calories = _cursor.getInt(_cursorIndexOfCalories);
        _item_1.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _item_1.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
        _item_1.minRate = _cursor.getInt(_cursorIndexOfMinRate);
        _item_1.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SportData loadUUidData(final String uuid) {
    // Looks up a single row by uuid; a null uuid binds SQL NULL and matches nothing.
    final String _sql = "SELECT * FROM SportData where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
      final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final SportData _result;
      // Only the first row is mapped. If several rows share the uuid, the rest are ignored, and
      // which one comes first is not fixed because the SQL has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new SportData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _result.healthType = null;
        } else {
          _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _result.sportType = null;
        } else {
          _result.sportType = _cursor.getString(_cursorIndexOfSportType);
        }
        _result.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
        _result.distance = _cursor.getInt(_cursorIndexOfDistance);
        _result.calories = _cursor.getInt(_cursorIndexOfCalories);
        _result.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _result.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
        _result.minRate = _cursor.getInt(_cursorIndexOfMinRate);
        _result.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
      } else {
        // No matching row gives null rather than an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String devId) {
    // Counts one device's rows; the ORDER BY does not change a COUNT result.
    final String _sql = "SELECT COUNT(*) FROM SportData where devId=? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row, so this reads column 0 of that row; the value is 0 when the
      // device has no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Falls back to 0 if the cursor has no row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String devId, final String[] healthType) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same filter as the health-type `loadData`, but without LIMIT and OFFSET, so it gives the
    // total size of the result that method pages through.
    _stringBuilder.append("SELECT COUNT(*) FROM SportData where devId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and healthType IN(");
    final int _inputSize = healthType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by startTime desc");
    final String _sql = _stringBuilder.toString();
    // Only `devId` and the health types are bound here; two types give 3 arguments, and an empty
    // array gives `IN()` with 1 argument and a count of 0.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    // Health types fill slots from 2 upward in array order, as in the matching `loadData`.
    _argIndex = 2;
    for (String _item : healthType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public List<SportData> loadData(final String devId, final long startTime, final long endTime,
      final int offset, final int limit) {
    // Time-window query: both bounds are inclusive. For example, startTime 100 and endTime 200
    // keep rows whose `startTime` is 100, 150 or 200, and drop 99 and 201. Only the row's
    // `startTime` is tested; its `endTime` is not.
    final String _sql = "SELECT * FROM SportData where devId=? and startTime >= ? and startTime <= ? order by startTime desc LIMIT ? OFFSET ?";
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
    // After the two window bounds in slots 2 and 3, `limit` fills slot 4 and `offset` slot 5,
    // following the SQL order rather than the parameter order.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
      final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SportData _item;
        _item = new SportData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _item.sportType = null;
        } else {
          _item.sportType = _cursor.getString(_cursorIndexOfSportType);
        }
        _item.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calories = _cursor.getInt(_cursorIndexOfCalories);
        _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _item.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
        _item.minRate = _cursor.getInt(_cursorIndexOfMinRate);
        _item.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SportData> loadData(final String devId, final long startTime, final long endTime) {
    // Same inclusive `startTime` window as the paged version, but it returns every matching row.
    // If `startTime` is greater than `endTime`, no row can match and the list is empty.
    final String _sql = "SELECT * FROM SportData where devId=? and startTime >= ? and startTime <= ? order by startTime desc";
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
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
      final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final List<SportData> _result = new ArrayList<SportData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SportData _item;
        _item = new SportData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _item.sportType = null;
        } else {
          _item.sportType = _cursor.getString(_cursorIndexOfSportType);
        }
        _item.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calories = _cursor.getInt(_cursorIndexOfCalories);
        _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _item.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
        _item.minRate = _cursor.getInt(_cursorIndexOfMinRate);
        _item.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SportData loadData(final String devId, final long startTime) {
    // Exact match on device and `startTime`; the result is a single object, not a list.
    final String _sql = "SELECT * FROM SportData where devId=? and startTime=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTime");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCount");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfMinRate = CursorUtil.getColumnIndexOrThrow(_cursor, "minRate");
      final int _cursorIndexOfAvgRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final SportData _result;
      // Only the first matching row is mapped. If several rows share this device and `startTime`,
      // which one is returned is not fixed, since there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new SportData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _result.healthType = null;
        } else {
          _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _result.sportType = null;
        } else {
          _result.sportType = _cursor.getString(_cursorIndexOfSportType);
        }
        _result.sportTime = _cursor.getInt(_cursorIndexOfSportTime);
        _result.distance = _cursor.getInt(_cursorIndexOfDistance);
        _result.calories = _cursor.getInt(_cursorIndexOfCalories);
        _result.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _result.maxRate = _cursor.getInt(_cursorIndexOfMaxRate);
        _result.minRate = _cursor.getInt(_cursorIndexOfMinRate);
        _result.avgRate = _cursor.getInt(_cursorIndexOfAvgRate);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
      } else {
        // As with `loadUUidData`, no match gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
