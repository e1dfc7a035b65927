/*
 * Implements SensorsDataBase for Room: its open helper creates the single SensorsData table at
 * schema version 1, checks an existing file against the expected columns, and opens the file
 * through whatever factory the database builder configured. The invalidation tracker watches
 * SensorsData so changes to that table are reported to its observers, and getSensorsDataDao builds
 * one SensorsDataDaoImpl lazily and hands the same instance to later callers.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;
import unnamed.SensorsDataDaoImpl;
import androidx.room.util.TableInfo;

public final class SensorsDataBase_Impl extends SensorsDataBase {
  /**
   * Volatile so the double-checked read in getSensorsDataDao sees a fully built DAO without taking
   * the lock.
   */
  public volatile SensorsDataDao _sensorsDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version the open helper compares with the file's
    // stored version.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timeStamp is the primary key, so the table holds at most one row per timestamp; all
        // three columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SensorsData` (`timeStamp` INTEGER NOT NULL, `value` REAL NOT NULL, `dpId` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row stores the identity hash that later opens compare with the hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22afb3c8812ae36aea8debc30732b94a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SensorsData`");
        // Registered Room callbacks are told when a destructive migration drops the table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database before the invalidation tracker is set up on it and before
        // callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape lists name, type, NOT NULL, primary-key position and creation source
        // for each column, with no foreign keys or indices; any difference from the file's table
        // makes validation fail with both shapes in the message, and opening the database fails.
        final HashMap<String, TableInfo.Column> _columnsSensorsData = new HashMap<String, TableInfo.Column>(3);
        _columnsSensorsData.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, 1));
        _columnsSensorsData.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsSensorsData.put("dpId", new TableInfo.Column("dpId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorsData = new TableInfo("SensorsData", _columnsSensorsData, _foreignKeysSensorsData, _indicesSensorsData);
        final TableInfo _existingSensorsData = TableInfo.read(_db, "SensorsData");
        if (! _infoSensorsData.equals(_existingSensorsData)) {
          return new RoomOpenHelper.ValidationResult(false, "SensorsData(com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db.SensorsData).\n"
                  + " Expected:\n" + _infoSensorsData + "\n"
                  + " Found:\n" + _existingSensorsData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "22afb3c8812ae36aea8debc30732b94a", "aee12069f430233df0bb423b58d65ca5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    // The factory comes from the builder's configuration; for TYRCTSensorsDBManager that is the
    // ThingRoomEncryptFactory passed to openHelperFactory.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only SensorsData is tracked, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SensorsData");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are defined, so none are returned here or required below.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SensorsDataDao.class, SensorsDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SensorsDataDao getSensorsDataDao() {
    // Double-checked locking: the unlocked read serves the common case and the synchronized block
    // makes sure only one DAO is created.
    if (_sensorsDataDao != null) {
      return _sensorsDataDao;
    } else {
      synchronized(this) {
        if(_sensorsDataDao == null) {
          _sensorsDataDao = new SensorsDataDaoImpl(this);
        }
        return _sensorsDataDao;
      }
    }
  }
}
