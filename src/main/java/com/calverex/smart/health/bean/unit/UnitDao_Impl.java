/*
 * Implements UnitDao over Room for the UnitData table, whose five columns are all text. The
 * constructor builds one insertion adapter and one update adapter on the given RoomDatabase.
 * insertUnit and updateUnit run those adapters over their varargs inside a single transaction, so
 * a batch commits or rolls back as a whole. The two readers bind their filters into a pooled
 * RoomSQLiteQuery, copy each cursor row into a new UnitData field by field, and free the cursor
 * and statement in a finally block. Every method first checks that it is not running inside a
 * suspending transaction.
 */
package com.calverex.smart.health.bean.unit;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnitDao_Impl implements UnitDao {
    /**
     * Database that every adapter and query in this class runs against; it is passed in by the
     * caller and never replaced.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UnitData> __insertionAdapterOfUnitData;

    private final EntityDeletionOrUpdateAdapter<UnitData> __updateAdapterOfUnitData;

    public UnitDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once and reused for every insert; the placeholder order in createQuery must match
        // the index order used in bind.
        this.__insertionAdapterOfUnitData = new EntityInsertionAdapter<UnitData>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a key or unique
                // constraint overwrites that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `UnitData` (`unitId`,`devId`,`bindUser`,`unitName`,`unitValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UnitData value) {
                // Each String field becomes SQL NULL when it is null, because bindString cannot
                // take a null value; indexes 1 to 5 follow the column list in the query.
                if (value.unitId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.unitId);
                }
                if (value.devId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.devId);
                }
                if (value.bindUser == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.bindUser);
                }
                if (value.unitName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.unitName);
                }
                if (value.unitValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.unitValue);
                }
            }
        };
        // Each entity passed to this adapter becomes one UPDATE that finds its row by unitId.
        this.__updateAdapterOfUnitData = new EntityDeletionOrUpdateAdapter<UnitData>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT fails the statement on a constraint clash. Because the WHERE clause
                // uses the same unitId that is written back, an entity whose unitId has no row
                // changes nothing rather than inserting one.
                return "UPDATE OR ABORT `UnitData` SET `unitId` = ?,`devId` = ?,`bindUser` = ?,`unitName` = ?,`unitValue` = ? WHERE `unitId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UnitData value) {
                if (value.unitId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.unitId);
                }
                if (value.devId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.devId);
                }
                if (value.bindUser == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.bindUser);
                }
                if (value.unitName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.unitName);
                }
                if (value.unitValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.unitValue);
                }
                // The sixth placeholder is the WHERE key, bound a second time from unitId. A null
                // unitId makes the test `unitId = NULL`, which is never true in SQL, so that
                // entity updates no row.
                if (value.unitId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.unitId);
                }
            }
        };
    }

    @Override
    public void insertUnit(UnitData... units) {
        // Throws if called from a thread that is already inside a Room suspending transaction,
        // before any transaction is opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All units are written within the one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            __insertionAdapterOfUnitData.insert(units);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateUnit(UnitData... units) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per entity and returns the total number of rows
            // changed, which this method does not pass on.
            __updateAdapterOfUnitData.handleMultiple(units);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public UnitData getUnit(String devId, String bindUser, String unitName) {
        // The placeholders appear in the order devId, unitName, bindUser, which differs from the
        // parameter order. The binds below follow the SQL, so unitName goes to index 2 and
        // bindUser to index 3.
        final String _sql = "SELECT * FROM UnitData WHERE devId=? and unitName=? and bindUser=?";
        // Taken from Room's shared query pool; it must be handed back with release, which the
        // finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
    // A null argument binds NULL, and `col = NULL` never matches in SQL, so a null devId, unitName
    // or bindUser always makes this method return null.
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (unitName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitName);
    }
    _argIndex = 3;
    if (bindUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws rather than filling the wrong field.
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
      final UnitData _result;
      // Only the first row is used, and with no ORDER BY, SQLite decides which row that is when
      // several match. No match gives null, not an empty object.
      if(_cursor.moveToFirst()) {
        _result = new UnitData();
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _result.unitId = null;
        } else {
          _result.unitId = _cursor.getString(_cursorIndexOfUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfBindUser)) {
          _result.bindUser = null;
        } else {
          _result.bindUser = _cursor.getString(_cursorIndexOfBindUser);
        }
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _result.unitName = null;
        } else {
          _result.unitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        if (_cursor.isNull(_cursorIndexOfUnitValue)) {
          _result.unitValue = null;
        } else {
          _result.unitValue = _cursor.getString(_cursorIndexOfUnitValue);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
    }

    @Override
    public List<UnitData> getUnitList(String devId, String bindUser) {
        final String _sql = "SELECT * FROM UnitData WHERE devId=? and bindUser=?";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
      // The list is sized to the row count up front; no match gives an empty list, never null.
      final List<UnitData> _result = new ArrayList<UnitData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitData _item;
        _item = new UnitData();
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _item.unitId = null;
        } else {
          _item.unitId = _cursor.getString(_cursorIndexOfUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfBindUser)) {
          _item.bindUser = null;
        } else {
          _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
        }
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _item.unitName = null;
        } else {
          _item.unitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        if (_cursor.isNull(_cursorIndexOfUnitValue)) {
          _item.unitValue = null;
        } else {
          _item.unitValue = _cursor.getString(_cursorIndexOfUnitValue);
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
     * Returns an empty list because every column maps directly to a String, so Room needs no type
     * converters for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
