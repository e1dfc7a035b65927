/*
 * Implements BpgDao on top of a Room database, storing and reading rows of the BpgData table, each
 * keyed by uuid and carrying user and device ids, integer readings, text fields and two long
 * timestamps. Writes take one of two paths: entity adapters that build the full insert or update
 * statement from a BpgData, or cached SharedSQLiteStatement objects that run fixed user-update and
 * delete queries. Reads acquire a pooled RoomSQLiteQuery, bind arguments by 1-based position in
 * the order the placeholders appear in the SQL, run it through DBUtil.query and copy each cursor
 * row into a new BpgData. Each DAO method calls assertNotMainThread before it touches the
 * database, and each write runs inside a transaction that is marked successful only after the
 * statement returns. Cursors, pooled queries and shared statements are all closed or released in
 * finally blocks, so an exception still hands them back.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BpgDao_Impl implements BpgDao {
  /**
   * Database that every adapter and shared statement is built against; it also supplies the
   * transaction calls and the main-thread check used by every DAO method.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole BpgData objects with INSERT OR REPLACE, so a row that conflicts with an existing
   * row on a unique key replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<BpgData> __insertionAdapterOfBpgData;

  /**
   * Rewrites every column of the row whose uuid equals the object's uuid; objects whose uuid
   * matches no row change nothing.
   */
  private final EntityDeletionOrUpdateAdapter<BpgData> __updateAdapterOfBpgData;

  /**
   * Cached statement that reassigns userId by creation timestamp; each use must pair acquire with
   * release so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsers;

  /**
   * Cached delete of all rows for one userId, reused across calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Cached delete of all rows for one devId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Cached delete of one uuid; the array overload builds its own statement because its placeholder
   * count varies.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUUid;

  public BpgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding positions 1 to 14 must follow the column order in createQuery exactly; swapping two
    // lines would write a value into the wrong column with no error.
    this.__insertionAdapterOfBpgData = new EntityInsertionAdapter<BpgData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BpgData` (`uuid`,`userId`,`devId`,`sys`,`dia`,`pulse`,`bpLevel`,`arr`,`remark`,`day`,`ext_info`,`status`,`gmt_modified`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BpgData value) {
        // Nullable text fields are checked first so a null field is stored as SQL NULL through
        // bindNull instead of being passed to bindString.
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
        // Primitive int fields cannot be null, so they are bound directly and widened to long by
        // bindLong.
        stmt.bindLong(4, value.sys);
        stmt.bindLong(5, value.dia);
        stmt.bindLong(6, value.pulse);
        if (value.bpLevel == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bpLevel);
        }
        stmt.bindLong(8, value.arr);
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        if (value.day == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.day);
        }
        if (value.ext_info == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ext_info);
        }
        // status is an int, while gmt_modified and gmt_create are longs bound without narrowing.
        stmt.bindLong(12, value.status);
        stmt.bindLong(13, value.gmt_modified);
        stmt.bindLong(14, value.gmt_create);
      }
    };
    // The update binds 15 placeholders: 1 to 14 are the SET values in the same order as the
    // insert, and 15 is the uuid in the WHERE clause.
    this.__updateAdapterOfBpgData = new EntityDeletionOrUpdateAdapter<BpgData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement, and the exception then rolls
        // back the surrounding transaction in update.
        return "UPDATE OR ABORT `BpgData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`sys` = ?,`dia` = ?,`pulse` = ?,`bpLevel` = ?,`arr` = ?,`remark` = ?,`day` = ?,`ext_info` = ?,`status` = ?,`gmt_modified` = ?,`gmt_create` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BpgData value) {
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
        if (value.bpLevel == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bpLevel);
        }
        stmt.bindLong(8, value.arr);
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        if (value.day == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.day);
        }
        if (value.ext_info == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ext_info);
        }
        stmt.bindLong(12, value.status);
        stmt.bindLong(13, value.gmt_modified);
        stmt.bindLong(14, value.gmt_create);
        // The WHERE key is taken from the same uuid field as SET position 1, so the key column
        // keeps its value; a null uuid makes the WHERE test uuid = NULL, which SQL never treats as
        // true, so nothing is updated.
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
      }
    };
    // Sets userId on every row whose gmt_create equals the given value exactly; several rows
    // sharing that timestamp are all changed.
    this.__preparedStmtOfUpdateUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update BpgData set userId=? where gmt_create=?";
        return _query;
      }
    };
    // Removes every row of one user across all devices.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgData where userId=?";
        return _query;
      }
    };
    // Removes every row of one device across all users.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgData where devId=?";
        return _query;
      }
    };
    // Removes the row or rows whose uuid equals the argument.
    this.__preparedStmtOfDeleteUUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BpgData where uuid=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps straight to text or an integer, so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All objects in the varargs array go into one transaction: if any insert throws, rows already
   * written earlier in the same call are rolled back as well; an empty array commits an empty
   * transaction.
   */
  @Override
  public void insert(final BpgData... users) {
    // Fails fast when called on the main thread, before any transaction is opened.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBpgData.insert(users);
      // Reached only if every insert returned normally; endTransaction in finally then commits,
      // and without this call it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the uuid-keyed update once per object inside a single transaction; objects
   * matching no row are skipped, and the affected-row count it returns is not used.
   */
  @Override
  public void update(final BpgData... users) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A constraint failure on any object aborts the whole call, undoing the updates for objects
      // handled before it.
      __updateAdapterOfBpgData.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The parameters arrive in the opposite order from the placeholders: tempUserId fills position 1
   * (userId=?) and timeCreate fills position 2 (gmt_create=?). For example, updateUsers(500L,
   * "u2") sets userId to "u2" on every row whose gmt_create is 500.
   */
  @Override
  public void updateUsers(final long timeCreate, final String tempUserId) {
    __db.assertNotMainThread();
    // The statement is acquired before binding and released only after endTransaction, so nothing
    // else reuses it while this call holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsers.acquire();
    int _argIndex = 1;
    // A null tempUserId writes SQL NULL into userId on the matched rows.
    if (tempUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempUserId);
    }
    _argIndex = 2;
    // timeCreate is compared exactly; one unit off matches nothing.
    _stmt.bindLong(_argIndex, timeCreate);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is ignored, so a caller
      // cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction inside finally, so the statement is returned even if the
      // update throws.
      __preparedStmtOfUpdateUsers.release(_stmt);
    }
  }

  /**
   * Binds the single userId and deletes inside a transaction; a null userId becomes userId = NULL
   * in SQL, which matches no row, so nothing is deleted.
   */
  @Override
  public void deleteUser(final String userId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded; deleting a user with no rows completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  /**
   * Same flow as deleteUser but filtered on devId; a null devId deletes nothing because a
   * comparison with NULL is never true.
   */
  @Override
  public void deleteDevice(final String devId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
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
      // Release must follow endTransaction so the shared statement goes back only once the
      // transaction is closed.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Deletes by a single uuid through the cached statement; a null uuid matches no row.
   */
  @Override
  public void deleteUUid(final String uuid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUUid.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUUid.release(_stmt);
    }
  }

  /**
   * Builds the SQL on each call with one placeholder per array element, so it cannot use a cached
   * statement. For three uuids the text becomes DELETE FROM BpgData where uuid IN(?,?,?) with the
   * elements bound at positions 1, 2 and 3. uuids must not be null because its length is read
   * before anything is bound.
   */
  @Override
  public void deleteUUid(final String[] uuids) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM BpgData where uuid IN(");
    final int _inputSize = uuids.length;
    // The placeholder count must equal the array length, since the loop below binds exactly one
    // value per element.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // _argIndex starts at 1 and advances once per element, keeping each value aligned with its
    // placeholder; a null element is bound as NULL and never matches a row inside IN.
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens; only the execution itself
    // is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts rows matching both ids exactly. The pooled query is acquired with room for 2 arguments,
   * matching the two placeholders.
   */
  @Override
  public int count(final String userId, final String devId) {
    final String _sql = "SELECT COUNT(*) FROM BpgData where userId=? and devId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    // The thread check here comes after binding but before the query, so binding work is done even
    // when the call is then rejected.
    __db.assertNotMainThread();
    // DBUtil.query is called with false for maybeCopy and no cancellation signal, so the cursor is
    // read directly and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row; if the cursor were empty the result falls back to 0 instead of
      // reading a missing row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns the pooled query only after nothing
      // reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds an inclusive range on gmt_create: with start 100 and end 200, rows created at 100, 150
   * and 200 are counted, and 99 or 201 are not. If start is greater than end no row can match and
   * the result is 0.
   */
  @Override
  public int count(final String userId, final String devId, final long start, final long end) {
    final String _sql = "SELECT COUNT(*) FROM BpgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ?";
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
    // start and end bind to positions 3 and 4 after the two ids, in the order the SQL names them.
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
   * Finds one row by device and exact creation time, with no user filter. With no ORDER BY, if
   * several rows share devId and gmt_create, which of them comes back is not defined; no match
   * returns null.
   */
  @Override
  public BpgData loadData(final String devId, final long gmtCreate) {
    final String _sql = "SELECT * FROM BpgData where devId=? and gmt_create=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, gmtCreate);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once per query before any row is read;
      // getColumnIndexOrThrow throws if the result set lacks a column, so a renamed column fails
      // here instead of reading wrong data.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final BpgData _result;
      // Only the first row is read; an empty result leaves _result null.
      if (_cursor.moveToFirst()) {
        _result = new BpgData();
        // Each text column is checked with isNull so SQL NULL becomes Java null instead of going
        // through getString.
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
        // Integer columns are read with getInt into the int fields, and the two timestamps below
        // with getLong to keep full long range.
        _result.sys = _cursor.getInt(_cursorIndexOfSys);
        _result.dia = _cursor.getInt(_cursorIndexOfDia);
        _result.pulse = _cursor.getInt(_cursorIndexOfPulse);
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _result.bpLevel = null;
        } else {
          _result.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _result.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _result.ext_info = null;
        } else {
          _result.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are released in finally, so a missing-column exception above still
      // frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of a user's rows, newest first by gmt_create. The Java parameters are
   * (offset, limit), but the SQL takes LIMIT before OFFSET, so limit binds to position 2 and
   * offset to 3. For example, offset 20 and limit 10 return the 21st to 30th newest rows. SQLite
   * treats a negative LIMIT as no upper bound.
   */
  @Override
  public List<BpgData> loadData(final String userId, final int offset, final int limit) {
    final String _sql = "SELECT * FROM BpgData where userId=? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Binding order here follows the SQL text, not the Java parameter order; swapping these two
    // would turn page size into skip count.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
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
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // The list is presized to the cursor's row count and is never null; no matching row yields
      // an empty list.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once,
      // first row included.
      while(_cursor.moveToNext()) {
        final BpgData _item;
        // A new BpgData is built per row, so the list never holds the same object twice.
        _item = new BpgData();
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
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
        }
        // status, gmt_modified and gmt_create are copied last, completing the item before it is
        // added to the list.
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

  /**
   * Same paging as the user-only overload, with devId added as a second exact filter. Positions: 1
   * userId, 2 devId, 3 limit, 4 offset.
   */
  @Override
  public List<BpgData> loadData(final String userId, final String devId, final int offset,
      final int limit) {
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? order by gmt_create desc LIMIT ? OFFSET ?";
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
    // limit comes before offset here too, matching the LIMIT ? OFFSET ? order in the SQL.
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
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Empty pages return an empty list, not null, so callers can page until the result size
      // drops below limit.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Combines user and device filters, an inclusive gmt_create range, newest-first order and
   * paging. Positions: 1 userId, 2 devId, 3 start, 4 end, 5 limit, 6 offset. With start 100, end
   * 200, offset 0 and limit 5, it returns up to five rows created between 100 and 200, the latest
   * first.
   */
  @Override
  public List<BpgData> loadData(final String userId, final String devId, final long start,
      final long end, final int offset, final int limit) {
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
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
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5;
    // limit and offset are bound from int values, so the largest page size a caller can pass is
    // Integer.MAX_VALUE.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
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
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // Rows arrive already sorted by gmt_create descending, and the list keeps that order.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Looks up a row by uuid and returns the first match, or null when none exists. A null uuid
   * binds NULL, and uuid = NULL matches no row, so that call also returns null.
   */
  @Override
  public BpgData loadUUidData(final String uuid) {
    final String _sql = "SELECT * FROM BpgData where uuid=?";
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final BpgData _result;
      // Only the first row is copied; any further rows with the same uuid are ignored.
      if (_cursor.moveToFirst()) {
        _result = new BpgData();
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
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _result.bpLevel = null;
        } else {
          _result.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _result.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _result.ext_info = null;
        } else {
          _result.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
        }
        // The timestamps are read as longs so large values are kept whole.
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of a user and device whose day text equals the argument exactly, with no
   * paging. With no ORDER BY, the list order is whatever SQLite returns. The day value must match
   * the stored text character for character, since no date parsing is done.
   */
  @Override
  public List<BpgData> loadDayData(final String userId, final String devId, final String day) {
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? and day=?";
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
    // A null day binds NULL, and day = NULL is never true, so it returns an empty list even for
    // rows whose day column is NULL.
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
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // An empty list, never null, is returned when no row matches.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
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

  /**
   * Returns all rows of a user and device with gmt_create between start and end, both ends
   * included, newest first and without a limit, so a wide range loads every matching row into
   * memory at once.
   */
  @Override
  public List<BpgData> loadTimeData(final String userId, final String devId, final long start,
      final long end) {
    final String _sql = "SELECT * FROM BpgData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
    // start and end fill positions 3 and 4; passing them reversed gives an empty list rather than
    // an error.
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
      final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
      final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
      final int _cursorIndexOfBpLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLevel");
      final int _cursorIndexOfArr = CursorUtil.getColumnIndexOrThrow(_cursor, "arr");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      // The list is presized to the cursor's row count and filled in the descending order the SQL
      // produces.
      final List<BpgData> _result = new ArrayList<BpgData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BpgData _item;
        _item = new BpgData();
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
        if (_cursor.isNull(_cursorIndexOfBpLevel)) {
          _item.bpLevel = null;
        } else {
          _item.bpLevel = _cursor.getString(_cursorIndexOfBpLevel);
        }
        _item.arr = _cursor.getInt(_cursorIndexOfArr);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.ext_info = null;
        } else {
          _item.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        // Each row becomes its own BpgData in the result, in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}
