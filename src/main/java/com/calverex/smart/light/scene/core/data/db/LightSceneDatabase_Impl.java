/*
 * Supplies the concrete Room database. createOpenHelper hands Room a RoomOpenHelper delegate that
 * creates, drops, validates and opens the two scene tables, and the other overrides give Room the
 * invalidation tracker, the DAO and empty migration and converter lists. When the file is opened,
 * the delegate's createAllTables builds a new file, and onValidateSchema checks an existing one
 * against the entity columns. getLightSceneDao lazily creates a single LightSceneDao_Impl bound to
 * this database.
 */
package com.calverex.smart.light.scene.core.data.db;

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

public final class LightSceneDatabase_Impl extends LightSceneDatabase {
  private volatile LightSceneDao _lightSceneDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two hash strings passed after the
    // delegate are what the open helper compares with room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // code is a NOT NULL primary key in both tables, gid is NOT NULL, and info may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LightSceneSimple` (`code` TEXT NOT NULL, `gid` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LightSceneDetail` (`code` TEXT NOT NULL, `info` TEXT, PRIMARY KEY(`code`))");
        // room_master_table stores the schema identity checked on later opens. Its row id is
        // fixed, so INSERT OR REPLACE keeps a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '88436b88124d75b04499b09486b839b4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables, then tells every registered callback that a
        // destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `LightSceneSimple`");
        _db.execSQL("DROP TABLE IF EXISTS `LightSceneDetail`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and starts invalidation tracking before any user onOpen
        // callback runs, so those callbacks already have a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers after a migration. No FTS tables are declared
        // here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: the int argument is the primary-key position (1 for code, 0 otherwise)
        // and the boolean marks NOT NULL. For example, info is TEXT, nullable and not part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsLightSceneSimple = new HashMap<String, TableInfo.Column>(3);
        _columnsLightSceneSimple.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLightSceneSimple.put("gid", new TableInfo.Column("gid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLightSceneSimple.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLightSceneSimple = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLightSceneSimple = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLightSceneSimple = new TableInfo("LightSceneSimple", _columnsLightSceneSimple, _foreignKeysLightSceneSimple, _indicesLightSceneSimple);
        final TableInfo _existingLightSceneSimple = TableInfo.read(_db, "LightSceneSimple");
        // On a mismatch it returns a failed result naming the table with its expected and found
        // layouts, and LightSceneDetail is not checked at all.
        if (! _infoLightSceneSimple.equals(_existingLightSceneSimple)) {
          return new RoomOpenHelper.ValidationResult(false, "LightSceneSimple(com.calverex.smart.light.scene.core.data.db.LightSceneSimple).\n"
                  + " Expected:\n" + _infoLightSceneSimple + "\n"
                  + " Found:\n" + _existingLightSceneSimple);
        }
        final HashMap<String, TableInfo.Column> _columnsLightSceneDetail = new HashMap<String, TableInfo.Column>(2);
        _columnsLightSceneDetail.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLightSceneDetail.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLightSceneDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLightSceneDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLightSceneDetail = new TableInfo("LightSceneDetail", _columnsLightSceneDetail, _foreignKeysLightSceneDetail, _indicesLightSceneDetail);
        final TableInfo _existingLightSceneDetail = TableInfo.read(_db, "LightSceneDetail");
        if (! _infoLightSceneDetail.equals(_existingLightSceneDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "LightSceneDetail(com.calverex.smart.light.scene.core.data.db.LightSceneDetail).\n"
                  + " Expected:\n" + _infoLightSceneDetail + "\n"
                  + " Found:\n" + _existingLightSceneDetail);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "88436b88124d75b04499b09486b839b4", "37399bc298404e46f7b7b258d627341e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes from both tables in one transaction. It then forces a full WAL checkpoint and, only
    // when no transaction is active, runs VACUUM to shrink the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LightSceneSimple`");
      _db.execSQL("DELETE FROM `LightSceneDetail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so the checkpoint runs even when the deletes threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two entity tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LightSceneSimple","LightSceneDetail");
  }

  @Override
  public LightSceneDao getLightSceneDao() {
    // Double-checked locking on a volatile field: the fast path skips the lock once the DAO
    // exists, and the inner check keeps two threads from each building one.
    if (_lightSceneDao != null) {
      return _lightSceneDao;
    } else {
      synchronized(this) {
        if(_lightSceneDao == null) {
          _lightSceneDao = new LightSceneDao_Impl(this);
        }
        return _lightSceneDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations exist for this single-version schema.
        return Arrays.asList();
    }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to its converter list, which is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LightSceneDao.class, LightSceneDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
