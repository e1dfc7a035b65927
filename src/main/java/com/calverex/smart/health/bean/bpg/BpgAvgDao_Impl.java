/*
 * Stores and reads blood-pressure-style average rows (sys, dia, pulse per user, device and day) in
 * the SQLite table BpgAvgData through Room. The constructor builds, once, an insert adapter, an
 * update adapter and three reusable delete statements, all tied to the same RoomDatabase. Write
 * methods open a transaction, run one of those objects, and mark the transaction successful only
 * if nothing threw, so a failure rolls everything back. Read methods bind their arguments into a
 * pooled RoomSQLiteQuery, run it through DBUtil, copy each cursor row into a new BpgAvgData, and
 * close the cursor and release the query in a finally block. Every method calls
 * assertNotMainThread before it touches the database.
 */
package com.calverex.smart.health.bean.bpg;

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
 * Implements BpgAvgDao for one RoomDatabase; it keeps no row data of its own, only the database
 * and the prepared statement holders created in the constructor.
 */
public final class BpgAvgDao_Impl implements BpgAvgDao {
  /**
   * Database that every statement runs against; it also supplies the transactions and the
   * main-thread check.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows; the SQL uses INSERT OR REPLACE, so a row that clashes with an existing key
   * replaces it instead of making the insert fail.
   */
  private final EntityInsertionAdapter<BpgAvgData> __insertionAdapterOfBpgAvgData;

  /**
   * Rewrites whole rows, matching each object to its stored row by uuid.
   */
  private final EntityDeletionOrUpdateAdapter<BpgAvgData> __updateAdapterOfBpgAvgData;

  /**
   * Shared statement holder: each delete takes the compiled statement with acquire() and must hand
   * it back with release() when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  public BpgAvgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 10 in bind() must follow the column order written in
    // createQuery(); if a column is added, both lists must change together.
    this.__insertionAdapterOfBpgAvgData = new EntityInsertionAdapter<BpgAvgData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BpgAvgData` (`uuid`,`userId`,`devId`,`sys`,`dia`,`pulse`,`day`,`status`,`gmt_modified`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BpgAvgData value) {
        // String fields that are null are bound as SQL NULL, because binding a null string
        // directly is not allowed; numeric fields are bound without a null check.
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
        // The int fields sys, dia and pulse are widened to long, since SQLite binds every integer
        // as a 64-bit value.
        stmt.bindLong(4, value.sys);
        stmt.bindLong(5, value.dia);
        stmt.bindLong(6, value.pulse);
        if (value.day == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.day);
        }
        stmt.bindLong(8, value.status);
        stmt.bindLong(9, value.gmt_modified);
        stmt.bindLong(10, value.gmt_create);
      }
    };
    this.__updateAdapterOfBpgAvgData = new EntityDeletionOrUpdateAdapter<BpgAvgData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means that a constraint clash stops this statement and rolls back its changes
        // instead of replacing another row.
        return "UPDATE OR ABORT `BpgAvgData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`sys` = ?,`dia` = ?,`pulse` = ?,`day` = ?,`status` = ?,`gmt_modified` = ?,`gmt_create` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BpgAvgData value) {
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
        stmt.bindLong(4, value.sys);
        stmt.bindLong(5, value.dia);
        stmt.bindLong(6, value.pulse);
        if (value.day == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.day);
        }
        stmt.bindLong(8, value.status);
        stmt.bindLong(9, value.gmt_modified);
        stmt.bindLong(10, value.gmt_create);
        // The 11th placeholder is the WHERE key, and it reads the same uuid used for SET, so an
        // update can never change a row's uuid. An object whose uuid matches no stored row changes
        // nothing and raises no error.
        if (value.uuid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uuid);
        }
      }
    };
    // Removes every row of one user, whatever the device or day.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgAvgData where userId=?";
        return _query;
      }
    };
    // Removes every row of one device, across all users.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgAvgData where devId=?";
        return _query;
      }
    };
    // Removes one user's rows for one day value; both parts of the match must hold.
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgAvgData where userId=? and day=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BpgAvgData... datas) {
    // Every given row is written inside one transaction: if any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written.
    // An empty argument list commits an empty transaction.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBpgAvgData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BpgAvgData... datas) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per object and returns how many rows changed; that
      // count is dropped here.
      __updateAdapterOfBpgAvgData.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(String userId) {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction begins and released only in the finally
    // block, after endTransaction, so it goes back to the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // A null userId binds NULL, and in SQL "userId = NULL" is never true, so a null argument
    // deletes nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used, so callers
      // cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteDevice(String devId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // As in deleteUser, a null devId matches no row and leaves the table unchanged.
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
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
  public void deleteDay(String userId, String day) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Position 1 is the user and position 2 is the day, in the same order as the placeholders in
    // the DELETE text.
    _argIndex = 2;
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

  @Override
  public int count(String user_id) {
    // Counts the rows of one user across all devices and days; a null user_id counts 0 because
    // NULL never compares equal.
    final String _sql = "SELECT COUNT(*) FROM BpgAvgData where userId=?";
    // acquire takes a query object from a shared pool, sized for one argument; release() in the
    // finally block returns it to the pool, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the 0 branch is only a guard for a cursor that
      // unexpectedly has no rows.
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
  public int count(String user_id, String dev_id, long startTime, long endTime) {
    // Both bounds are inclusive: with startTime 1000 and endTime 2000, rows whose gmt_create is
    // 1000, 1500 or 2000 are counted, but not 999 or 2001. If startTime is greater than endTime
    // the count is 0.
    final String _sql = "SELECT COUNT(*) FROM BpgAvgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (dev_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev_id);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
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
  public List<BpgAvgData> loadData(String user_id, String dev_id, long startTime, long endTime,
      int offset, int limit) {
    // Rows come newest gmt_create first, within the inclusive time range, then the page is cut.
    // With offset 20 and limit 10, rows 21 to 30 of that order are returned; a negative limit is
    // taken by SQLite as no upper bound.
    final String _sql = "SELECT * FROM BpgAvgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (dev_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev_id);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 5;
    // The method takes offset before limit, but the SQL wants LIMIT (position 5) before OFFSET
    // (position 6), so here the two are bound in the reverse order of the parameters.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name, before the loop; getColumnIndexOrThrow throws if
      // the result set has no column by that name, which is how a renamed column would show up.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // getCount() only sets the list's starting capacity; the loop below decides the real size.
      final List<BpgAvgData> _result = new ArrayList<BpgAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgAvgData _item;
        _item = new BpgAvgData();
        // Text columns that hold NULL stay null in the object; the int and long fields are read
        // with getInt and getLong without a NULL check.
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BpgAvgData> loadData(String user_id, String dev_id, long startTime, long endTime) {
    // Same filter and newest-first order as the paged version, but with no LIMIT, so every
    // matching row is loaded into memory at once.
    final String _sql = "SELECT * FROM BpgAvgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (dev_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev_id);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // No matching rows gives an empty list, never null.
      final List<BpgAvgData> _result = new ArrayList<BpgAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgAvgData _item;
        _item = new BpgAvgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BpgAvgData> loadMoonData(String user_id, String dev_id, String month) {
    // The argument is wrapped in % on both sides, so it can match anywhere inside day, not only at
    // the start: "ab" matches "xaby". SQLite LIKE ignores ASCII case, and a % or _ inside month
    // also acts as a wildcard. A null month makes the whole pattern NULL, so no row matches. No
    // ORDER BY is given, so row order is not fixed.
    final String _sql = "SELECT * FROM BpgAvgData where userId=? and devId=? and day like '%' ||? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (dev_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev_id);
    }
    _argIndex = 3;
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Rows are mapped the same way as in loadData; an empty result gives an empty list.
      final List<BpgAvgData> _result = new ArrayList<BpgAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgAvgData _item;
        _item = new BpgAvgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BpgAvgData> loadData(String user_id, String dev_id, int offset, int limit) {
    // Paging with no time filter: newest gmt_create first, with limit bound at position 3 and
    // offset at position 4, again the reverse of the parameter order.
    final String _sql = "SELECT * FROM BpgAvgData where userId=? and devId=? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (dev_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev_id);
    }
    _argIndex = 3;
    // With limit 10 and offset 0, the 10 newest rows of that user and device are returned.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final List<BpgAvgData> _result = new ArrayList<BpgAvgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgAvgData _item;
        _item = new BpgAvgData();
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
        _item.sys = _cursor.getInt(_cursorIndexOfSys);
        _item.dia = _cursor.getInt(_cursorIndexOfDia);
        _item.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BpgAvgData loadDayData(String user_id, String dev_id, String day) {
    // Expects at most one row for a user, device and day; no ORDER BY is given, so if several rows
    // match, which one comes back is not fixed.
    final String _sql = "SELECT * FROM BpgAvgData where userId=? and devId=? and day=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (dev_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dev_id);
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
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final BpgAvgData _result;
      // moveToFirst reads only the first row; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BpgAvgData();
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
        _result.sys = _cursor.getInt(_cursorIndexOfSys);
        _result.dia = _cursor.getInt(_cursorIndexOfDia);
        _result.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
      } else {
        // No match returns null rather than an empty object, so callers must check the result
        // before reading its fields.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column is stored directly as a string or an
   * integer; the list is always empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
