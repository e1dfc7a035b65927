/*
 * Room DAO over the TemHumSensorData table, keyed by timeStamp. The constructor prepares two
 * insert adapters that differ only on conflict (abort or replace), a delete-by-key adapter and
 * shared statements for whole-table and range deletes. insertAndReturnIds and deleteAll wrap their
 * statement in a transaction, while getAll and queryBetween map cursor rows into new entity
 * objects. The package-private fields are read by the TemHumSensorDataDao_Impl$6 and $7 callables,
 * which run the abort insert and the single delete in their own transactions.
 */
package com.calverex.sensor.dataCenter.db.hum;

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
public final class TemHumSensorDataDao_Impl implements TemHumSensorDataDao {
  final RoomDatabase __db;

  // Package-private, not private, so the $6 callable in this package can run the abort insert.
  final EntityInsertionAdapter<TemHumSensorData> __insertionAdapterOfTemHumSensorData;

  private final EntityInsertionAdapter<TemHumSensorData> __replacementAdapterOfTemHumSensorData;

  // Package-private for the $7 callable, which deletes one entity through it.
  final EntityDeletionOrUpdateAdapter<TemHumSensorData> __deletionAdapterOfTemHumSensorData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRange;

  public TemHumSensorDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemHumSensorData = new EntityInsertionAdapter<TemHumSensorData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a timestamp already stored throws instead of writing.
        return "INSERT OR ABORT INTO `TemHumSensorData` (`timeStamp`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemHumSensorData value) {
        stmt.bindLong(1, value.timeStamp);
        stmt.bindDouble(2, value.value);
      }
    };
    this.__replacementAdapterOfTemHumSensorData = new EntityInsertionAdapter<TemHumSensorData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a repeated timestamp overwrites the stored value, so a batch never fails on
        // duplicates.
        return "INSERT OR REPLACE INTO `TemHumSensorData` (`timeStamp`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemHumSensorData value) {
        stmt.bindLong(1, value.timeStamp);
        stmt.bindDouble(2, value.value);
      }
    };
    this.__deletionAdapterOfTemHumSensorData = new EntityDeletionOrUpdateAdapter<TemHumSensorData>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key, so each call removes at most one row.
        return "DELETE FROM `TemHumSensorData` WHERE `timeStamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemHumSensorData value) {
        stmt.bindLong(1, value.timeStamp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemHumSensorData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL BETWEEN includes both ends.
        final String _query = "DELETE FROM TemHumSensorData WHERE timeStamp between ? and ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAndReturnIds(final List<TemHumSensorData> timeStamp) {
    // Throws on the main thread before any transaction opens.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order.
      List<Long> _result = __replacementAdapterOfTemHumSensorData.insertAndReturnIdsList(timeStamp);
      // setTransactionSuccessful is reached only when the insert did not throw; endTransaction runs in
      // finally on every path.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer deleteAll() {
    __db.assertNotMainThread();
    // The shared statement is reused across calls; acquire and release must stay paired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The result is the number of rows deleted, 0 on an empty table.
      final Integer _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TemHumSensorData> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM TemHumSensorData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the column is missing, so a schema mismatch fails here rather than reading wrong
      // data.
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Presized to the cursor's row count so the list does not grow while filling.
      final List<TemHumSensorData> _result = new ArrayList<TemHumSensorData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemHumSensorData _item;
        _item = new TemHumSensorData();
        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        _item.setValue(_cursor.getFloat(_cursorIndexOfValue));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released in finally, including when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TemHumSensorData> queryBetween(final long start, final long end) {
    final String _sql = "SELECT * FROM  TemHumSensorData where timeStamp between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding indexes are 1-based; queryBetween(1000, 2000) also returns rows stamped exactly 1000
    // and 2000.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<TemHumSensorData> _result = new ArrayList<TemHumSensorData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemHumSensorData _item;
        _item = new TemHumSensorData();
        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        _item.setValue(_cursor.getFloat(_cursorIndexOfValue));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
