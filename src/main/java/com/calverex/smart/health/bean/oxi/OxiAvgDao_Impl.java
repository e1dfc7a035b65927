/*
 * Stores and reads OxiAvgData rows in one SQLite table through Room, selecting rows by user,
 * device, day text or an inclusive measureTime range. Writes each run in a database transaction:
 * insert, update, and deletes by user, by device or by user and day. Reads fill a pooled
 * RoomSQLiteQuery, map each cursor row to a new OxiAvgData, then close the cursor and release the
 * query in a finally block. The RoomDatabase and five statement helpers, built once in the
 * constructor, are the only state shared between calls. Every method that touches the database
 * first asserts it is not on the main thread.
 */
package com.calverex.smart.health.bean.oxi;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class OxiAvgDao_Impl implements OxiAvgDao {
  // Database that every statement and query here runs against; its beginTransaction and
  // endTransaction calls bracket every write method below.
  private final RoomDatabase __db;

  // Binds one OxiAvgData into the eleven-placeholder INSERT; insert() reuses this single adapter
  // for every entity in a call.
  private final EntityInsertionAdapter<OxiAvgData> __insertionAdapterOfOxiAvgData;

  // Binds one OxiAvgData into the UPDATE statement, using uuid twice: once as a column value and
  // once as the WHERE key.
  private final EntityDeletionOrUpdateAdapter<OxiAvgData> __updateAdapterOfOxiAvgData;

  // Reusable compiled DELETE by user; each acquire() in deleteUser is paired with a release() so
  // the next caller can take the statement again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  // Reusable compiled DELETE by device, acquired and released around each deleteDevice call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  // Reusable compiled DELETE by user and day together, acquired and released around each deleteDay
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  // Builds the two entity adapters and three delete statements once, so every DAO call after
  // construction shares these same objects.
  public OxiAvgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOxiAvgData = new EntityInsertionAdapter<OxiAvgData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a primary key or unique
        // column removes the old row and takes its place. The insert does not fail on that
        // conflict, so inserting twice with the same key keeps only the latest values.
        return "INSERT OR REPLACE INTO `OxiAvgData` (`uuid`,`userId`,`devId`,`spo2`,`pr`,`rr`,`pi`,`day`,`status`,`gmt_modified`,`measureTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxiAvgData value) {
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
        // These four values bind as doubles but every read below uses getFloat, so any precision
        // beyond a float is lost when a row is loaded back.
        stmt.bindDouble(4, value.spo2);
        stmt.bindDouble(5, value.pr);
        stmt.bindDouble(6, value.rr);
        stmt.bindDouble(7, value.pi);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        // status, gmt_modified and measureTime bind as 64-bit integers; status is read back with
        // getInt, so a stored value outside int range would not survive a round trip.
        stmt.bindLong(9, value.status);
        stmt.bindLong(10, value.gmt_modified);
        stmt.bindLong(11, value.measureTime);
      }
    };
    this.__updateAdapterOfOxiAvgData = new EntityDeletionOrUpdateAdapter<OxiAvgData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. update() then ends its transaction without
        // marking it successful, which rolls back every entity already updated in that call. A
        // uuid that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `OxiAvgData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`spo2` = ?,`pr` = ?,`rr` = ?,`pi` = ?,`day` = ?,`status` = ?,`gmt_modified` = ?,`measureTime` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxiAvgData value) {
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
        stmt.bindDouble(4, value.spo2);
        stmt.bindDouble(5, value.pr);
        stmt.bindDouble(6, value.rr);
        stmt.bindDouble(7, value.pi);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        stmt.bindLong(9, value.status);
        stmt.bindLong(10, value.gmt_modified);
        stmt.bindLong(11, value.measureTime);
        // Placeholder 12 is the WHERE uuid, filled from the same field as placeholder 1, so an
        // update can never move a row to a different uuid.
        if (value.uuid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL userId = NULL is never true, so deleteUser(null) binds NULL and deletes no rows,
        // including rows whose userId is stored as NULL.
        final String _query = "DELETE FROM OxiAvgData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OxiAvgData where devId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold; a null in either argument makes the WHERE false for every
        // row, so nothing is deleted.
        final String _query = "DELETE FROM OxiAvgData where userId=? and day=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OxiAvgData... avgData) {
    // All entities passed in one call go into one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row from this call.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // An empty varargs array inserts nothing but still opens and commits an empty transaction.
      __insertionAdapterOfOxiAvgData.insert(avgData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OxiAvgData... avgData) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity in array order; its count of changed rows
      // is discarded, so callers cannot tell whether any uuid matched.
      __updateAdapterOfOxiAvgData.handleMultiple(avgData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final String userId) {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it returns to the helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows returned here is discarded; deleteUser gives no sign of whether
      // anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotMainThread();
    // Same acquire, bind, transaction and release sequence as deleteUser; a null devId binds NULL
    // and matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    if (devId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, devId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteDay(final String userId, final String day) {
    __db.assertNotMainThread();
    // Arguments bind in WHERE order, userId to placeholder 1 and day to placeholder 2; swapping
    // them would compare each value against the other column.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    if (day == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, day);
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

  @Override
  public int count(final String userId) {
    // COUNT(*) always yields exactly one row, so the else branch returning 0 only guards an empty
    // cursor. A null userId still yields 0 because userId = NULL is never true.
    final String _sql = "SELECT COUNT(*) FROM OxiAvgData where userId=?";
    // The pooled query is sized for one argument and goes back to the pool through release() in
    // the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotMainThread();
    // false asks for no copied cursor and null supplies no cancellation signal, so the query runs
    // to completion once started.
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
  public int count(final String userId, final String devId, final long from, final long to) {
    // Both bounds are inclusive. With from = 100 and to = 200, rows at measureTime 100, 150 and
    // 200 all count. When from is greater than to, no row can satisfy both tests and the count is
    // 0.
    final String _sql = "SELECT COUNT(*) FROM OxiAvgData where userId=? and devId=? and measureTime >= ? and measureTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, from);
    _argIndex = 4;
    _statement.bindLong(_argIndex, to);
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
  public List<OxiAvgData> loadData(final String userId, final String devId, final int offset,
      final int limit) {
    // The placeholder order is the reverse of the parameter order: limit fills placeholder 3
    // (LIMIT) and offset fills placeholder 4 (OFFSET). With offset 20 and limit 10 the query skips
    // the 20 newest rows and returns the next 10, newest first. SQLite treats a negative LIMIT as
    // no upper bound.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? order by measureTime desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these eleven columns.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // The list is presized to the cursor's row count; when nothing matches, the method returns
      // an empty list, never null.
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
        // Each String column is checked with isNull so a SQL NULL maps to a Java null rather than
        // going through getString.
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
        // The four float-like columns are read with getFloat, so a stored NULL here would come
        // back as 0 rather than null.
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadData(final String userId, final String devId, final long from,
      final long to, final int offset, final int limit) {
    // Combines the inclusive measureTime range with paging: the range is filtered first, then rows
    // are sorted newest first, and only after that are offset and limit applied. limit fills
    // placeholder 5 and offset fills placeholder 6, again reversed from parameter order.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and measureTime >= ? and measureTime <= ? order by measureTime desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, from);
    _argIndex = 4;
    _statement.bindLong(_argIndex, to);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      // Rows arrive newest first; rows sharing one measureTime have no guaranteed relative order,
      // so page edges may not be stable between calls.
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadData(final String userId, final String devId, final long from,
      final long to) {
    // Same inclusive range as the paged overload but with no LIMIT, so every matching row is
    // loaded into memory in one list.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and measureTime >= ? and measureTime <= ? order by measureTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, from);
    _argIndex = 4;
    _statement.bindLong(_argIndex, to);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // The list is presized to the full matching row count, since this overload returns every row
      // in the range.
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OxiAvgData loadDayData(final String userId, final String devId, final String day) {
    // There is no ORDER BY and only the first cursor row is read. If several rows share this user,
    // device and day, which one comes back is not defined.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and day=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final OxiAvgData _result;
      // When no row matches, the method returns null instead of an empty object, so callers must
      // null-check the result.
      if(_cursor.moveToFirst()) {
        _result = new OxiAvgData();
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
        _result.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _result.pr = _cursor.getFloat(_cursorIndexOfPr);
        _result.rr = _cursor.getFloat(_cursorIndexOfRr);
        _result.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxiAvgData> loadMoonData(final String userId, final String devId,
      final String pregix) {
    // The '%' on both sides makes this a substring test on day: a pregix of "ab" matches day
    // values "ab", "xab" and "xaby". Any % or _ inside pregix also acts as a wildcard, and SQLite
    // LIKE ignores ASCII case by default. A null pregix makes the concatenated pattern NULL, so no
    // row matches.
    final String _sql = "SELECT * FROM OxiAvgData where userId=? and devId=? and day like '%' ||? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    // A null pregix binds NULL rather than being skipped; together with the concatenation above,
    // that returns an empty list.
    if (pregix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pregix);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfPi = CursorUtil.getColumnIndexOrThrow(_cursor, "pi");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      // There is no ORDER BY in this query, so the list order is whatever SQLite yields and
      // callers needing chronological order must sort it themselves.
      final List<OxiAvgData> _result = new ArrayList<OxiAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxiAvgData _item;
        _item = new OxiAvgData();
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
        _item.spo2 = _cursor.getFloat(_cursorIndexOfSpo2);
        _item.pr = _cursor.getFloat(_cursorIndexOfPr);
        _item.rr = _cursor.getFloat(_cursorIndexOfRr);
        _item.pi = _cursor.getFloat(_cursorIndexOfPi);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.measureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a String or a primitive, so no
  // type converter class is needed to read or write this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
