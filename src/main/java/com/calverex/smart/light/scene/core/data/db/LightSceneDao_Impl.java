/*
 * Implements LightSceneDao on Room. Two insert adapters write LightSceneSimple and
 * LightSceneDetail rows with INSERT OR REPLACE, one reusable prepared DELETE removes summaries by
 * gid, and two queries map cursor rows back into entities. Each method asserts it is off the main
 * thread before touching the database. Writes run in a transaction that is committed only after
 * the statement finishes, and statements and cursors are released in finally blocks. Because code
 * is the primary key of both tables, inserting a row with an existing code replaces that row.
 */
package com.calverex.smart.light.scene.core.data.db;

import android.database.Cursor;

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

public final class LightSceneDao_Impl implements LightSceneDao {
  /**
   * Database that supplies connections and transactions to every method and to the adapters built
   * in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LightSceneSimple> __insertionAdapterOfLightSceneSimple;

  private final EntityInsertionAdapter<LightSceneDetail> __insertionAdapterOfLightSceneDetail;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGid;

  public LightSceneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Null code or info values bind as SQL NULL. The schema declares code NOT NULL, so SQLite
    // rejects a row whose code is null when the insert runs.
    this.__insertionAdapterOfLightSceneSimple = new EntityInsertionAdapter<LightSceneSimple>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LightSceneSimple` (`code`,`gid`,`info`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LightSceneSimple value) {
        if (value.code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.code);
        }
        stmt.bindLong(2, value.gid);
        if (value.info == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.info);
        }
      }
    };
    this.__insertionAdapterOfLightSceneDetail = new EntityInsertionAdapter<LightSceneDetail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LightSceneDetail` (`code`,`info`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LightSceneDetail value) {
        if (value.code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.code);
        }
        if (value.info == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.info);
        }
      }
    };
    // One compiled DELETE that is reused through acquire and release instead of being recompiled
    // on each call.
    this.__preparedStmtOfDeleteByGid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LightSceneSimple WHERE gid = ?";
        return _query;
      }
    };
  }

  /**
   * Every column maps to a string or an integer, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertSimples(LightSceneSimple... sceneList) {
    // The whole varargs array is written in one transaction: either all rows commit or, if an
    // insert throws, none do. An empty array commits nothing.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLightSceneSimple.insert(sceneList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDetails(LightSceneDetail... details) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLightSceneDetail.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByGid(long gid) {
    __db.assertNotMainThread();
    // The gid is bound before the transaction begins. Releasing the statement in finally returns
    // it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, gid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGid.release(_stmt);
    }
  }

  @Override
  public List<LightSceneSimple> getSimplesByGid(long gid) {
    // Reads without a transaction. The result list is sized to the cursor count and is empty, not
    // null, when no row matches.
    final String _sql = "SELECT * FROM LightSceneSimple WHERE gid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gid);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and a missing column throws.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final List<LightSceneSimple> _result = new ArrayList<LightSceneSimple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LightSceneSimple _item;
        _item = new LightSceneSimple();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        _item.gid = _cursor.getLong(_cursorIndexOfGid);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LightSceneDetail getDetailByCode(String code) {
    final String _sql = "SELECT * FROM LightSceneDetail WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL. Since code = NULL never matches in SQL, the method then returns
    // null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final LightSceneDetail _result;
      // Only the first row is read. code is the primary key, so at most one row can match, and no
      // match returns null.
      if(_cursor.moveToFirst()) {
        _result = new LightSceneDetail();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _result.info = null;
        } else {
          _result.info = _cursor.getString(_cursorIndexOfInfo);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
