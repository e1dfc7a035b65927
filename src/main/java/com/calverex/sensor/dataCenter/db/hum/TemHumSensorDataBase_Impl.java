/*
 * Room database for the TemHumSensorData table at schema version 1. createOpenHelper wires
 * RoomOpenHelper with a delegate that creates the table, records the identity hash, checks an
 * existing table against the expected column layout, and forwards create, open and
 * destructive-migration events to registered callbacks. getDao hands out one lazily created
 * TemHumSensorDataDao_Impl, clearAllTables deletes every row in a transaction, and the
 * invalidation tracker watches that single table.
 */
package com.calverex.sensor.dataCenter.db.hum;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemHumSensorDataBase_Impl extends TemHumSensorDataBase {
  // volatile so the first read in getDao sees a fully built DAO published by another thread.
  private volatile TemHumSensorDataDao _temHumSensorDataDao;

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so getRequiredAutoMigrationSpecs returns an empty set too.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to Delegate and the hash written in createAllTables must change together with
    // TemHumSensorData.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This DDL must match the columns expected in onValidateSchema, or validation of an existing database
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemHumSensorData` (`timeStamp` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`timeStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash passed as the first hash to RoomOpenHelper below, which
        // Room reads back when opening an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65f4614be4b98a4479ea51f65f51bbaf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before callbacks hear onDestructiveMigration, so they see the
        // database without it.
        _db.execSQL("DROP TABLE IF EXISTS `TemHumSensorData`");
        if (TemHumSensorDataBase_Impl.this.mCallbacks != null) {
          final int _size = TemHumSensorDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TemHumSensorDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (TemHumSensorDataBase_Impl.this.mCallbacks != null) {
          final int _size = TemHumSensorDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TemHumSensorDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before user callbacks run, so onOpen
        // callbacks can query through Room.
        TemHumSensorDataBase_Impl.this.mDatabase = _db;
        TemHumSensorDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (TemHumSensorDataBase_Impl.this.mCallbacks != null) {
          final int _size = TemHumSensorDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TemHumSensorDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step; Room's helper removes FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTemHumSensorData = new HashMap<String, TableInfo.Column>(2);
        // timeStamp is NOT NULL and the first primary-key column; value is NOT NULL with key
        // position 0, matching the CREATE TABLE above.
        _columnsTemHumSensorData.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, 1));
        _columnsTemHumSensorData.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemHumSensorData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemHumSensorData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemHumSensorData = new TableInfo("TemHumSensorData", _columnsTemHumSensorData, _foreignKeysTemHumSensorData, _indicesTemHumSensorData);
        final TableInfo _existingTemHumSensorData = TableInfo.read(_db, "TemHumSensorData");
        // A mismatch returns a failed result carrying both the expected and the found layout, so
        // the open fails with a message showing the difference.
        if (! _infoTemHumSensorData.equals(_existingTemHumSensorData)) {
          return new RoomOpenHelper.ValidationResult(false, "TemHumSensorData(com.calverex.sensor.dataCenter.db.hum.TemHumSensorData).\n"
                  + " Expected:\n" + _infoTemHumSensorData + "\n"
                  + " Found:\n" + _existingTemHumSensorData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "65f4614be4b98a4479ea51f65f51bbaf", "26725ce40fec872121eb8d96cace45b6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so this class does not pick the SQLite
    // implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the delete then runs in one transaction, ended in finally even if
    // it fails.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TemHumSensorData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only TemHumSensorData is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TemHumSensorData");
  }

  @Override
  public TemHumSensorDataDao getDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the locked check
    // makes sure only one DAO is ever built.
    if (_temHumSensorDataDao != null) {
      return _temHumSensorDataDao;
    } else {
      synchronized(this) {
        if(_temHumSensorDataDao == null) {
          _temHumSensorDataDao = new TemHumSensorDataDao_Impl(this);
        }
        return _temHumSensorDataDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(TemHumSensorDataDao.class, TemHumSensorDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
