/*
 * Room database implementation backed by three FTS4 full-text tables for scenes, locations and
 * logs. createOpenHelper builds a schema version 1 callback that creates the tables, writes the
 * identity hash into room_master_table, and on open checks that each stored table matches the
 * expected columns and create statement. createInvalidationTracker ties each virtual table to its
 * content shadow table so change notifications work. The three DAO getters lazily build one DAO
 * per database instance. No automatic migrations are declared, and the type converters needed are
 * the ones each DAO implementation reports.
 */
package com.tuya.smart.scene.repository.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseConfiguration;
import unnamed.DBUtil;
import unnamed.InvalidationTracker;
import unnamed.LocationFstDao_Impl;
import unnamed.LogFstDao_Impl;
import unnamed.Migration;
import unnamed.RoomOpenHelper;
import com.calverex.smart.scene.repository.db.SceneFstDao_Impl;
import unnamed.TableInfo;

public final class SceneDataBase_Impl extends SceneDataBase {

  /**
   * Volatile so that a DAO built by one thread inside the lock is seen fully built by threads
   * reading it outside the lock.
   */
  public volatile SceneFstDao sceneFtsDao;

  public volatile LocationFstDao locationFtsDao;

  public volatile LogFstDao logFtsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version; the hashes passed after the callback are compared with the value
    // stored in room_master_table to catch a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.RoomOpenHelperCallback(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets creation run on a file that already holds the table without failing.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts` USING FTS4(`match_type` INTEGER NOT NULL, `owner_id` TEXT, `scene_id` TEXT, `cover_icon` TEXT, `name` TEXT, `conditions` TEXT, `display_color` TEXT, `actions` TEXT, `enabled` INTEGER NOT NULL, `bound_for_panel` INTEGER NOT NULL, `stick_on_top` INTEGER NOT NULL, `bound_for_wifi_panel` INTEGER NOT NULL, `new_local_scene` INTEGER NOT NULL DEFAULT false, `local_linkage` INTEGER NOT NULL, `arrow_icon_url` TEXT, `preconditions` TEXT, `panel_type` INTEGER NOT NULL, `disable_time` INTEGER NOT NULL, `full_data` INTEGER NOT NULL, `position` INTEGER NOT NULL, `outOfWork` INTEGER NOT NULL)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `locationFts` USING FTS4(`area` TEXT, `province` TEXT, `city_name` TEXT, `city_id` TEXT, `pinyin` TEXT, `country_code` TEXT NOT NULL)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `logsFts` USING FTS4(`action_id` TEXT, `action_entity_id` TEXT, `action_entity_name` TEXT, `execute_time` TEXT, `error_code` TEXT, `exec_status` INTEGER NOT NULL, `errorMsg` TEXT, `action_entity_url` TEXT, `action_executor` TEXT, `detail` TEXT, `relation_id` INTEGER NOT NULL, `event_id` TEXT)");
        // The master table keeps a single row with id 42 holding the identity hash; INSERT OR
        // REPLACE overwrites that row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3af510040a31857a8506df628c996ddc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Dropping an FTS4 virtual table also drops its shadow tables; room_master_table is left
        // in place here.
        db.execSQL("DROP TABLE IF EXISTS `scenesFts`");
        db.execSQL("DROP TABLE IF EXISTS `locationFts`");
        db.execSQL("DROP TABLE IF EXISTS `logsFts`");
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        SceneDataBase_Impl.this.a = db;
        u(db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.prepareForMigration(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected TableInfo, built from the column names and the exact create statement, is
        // compared with what TableInfo.read finds; the first table that differs returns a failure
        // showing both forms, and later tables are not checked.
        final HashSet<String> _columnsScenesFts = new HashSet<String>(22);
        _columnsScenesFts.add("match_type");
        _columnsScenesFts.add("owner_id");
        _columnsScenesFts.add("scene_id");
        _columnsScenesFts.add("cover_icon");
        _columnsScenesFts.add("name");
        _columnsScenesFts.add("conditions");
        _columnsScenesFts.add("display_color");
        _columnsScenesFts.add("actions");
        _columnsScenesFts.add("enabled");
        _columnsScenesFts.add("bound_for_panel");
        _columnsScenesFts.add("stick_on_top");
        _columnsScenesFts.add("bound_for_wifi_panel");
        _columnsScenesFts.add("new_local_scene");
        _columnsScenesFts.add("local_linkage");
        _columnsScenesFts.add("arrow_icon_url");
        _columnsScenesFts.add("preconditions");
        _columnsScenesFts.add("panel_type");
        _columnsScenesFts.add("disable_time");
        _columnsScenesFts.add("full_data");
        _columnsScenesFts.add("position");
        _columnsScenesFts.add("outOfWork");
        final TableInfo _infoScenesFts = new TableInfo("scenesFts", _columnsScenesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts` USING FTS4(`match_type` INTEGER NOT NULL, `owner_id` TEXT, `scene_id` TEXT, `cover_icon` TEXT, `name` TEXT, `conditions` TEXT, `display_color` TEXT, `actions` TEXT, `enabled` INTEGER NOT NULL, `bound_for_panel` INTEGER NOT NULL, `stick_on_top` INTEGER NOT NULL, `bound_for_wifi_panel` INTEGER NOT NULL, `new_local_scene` INTEGER NOT NULL DEFAULT false, `local_linkage` INTEGER NOT NULL, `arrow_icon_url` TEXT, `preconditions` TEXT, `panel_type` INTEGER NOT NULL, `disable_time` INTEGER NOT NULL, `full_data` INTEGER NOT NULL, `position` INTEGER NOT NULL, `outOfWork` INTEGER NOT NULL)");
        final TableInfo _existingScenesFts = TableInfo.read(db, "scenesFts");
        if (! _infoScenesFts.equals(_existingScenesFts)) {
          return new RoomOpenHelper.ValidationResult(false, "scenesFts(com.tuya.smart.scene.repository.db.SceneEntity).\n"
                  + " Expected:\n" + _infoScenesFts + "\n"
                  + " Found:\n" + _existingScenesFts);
        }
        final HashSet<String> _columnsLocationFts = new HashSet<String>(6);
        _columnsLocationFts.add("area");
        _columnsLocationFts.add("province");
        _columnsLocationFts.add("city_name");
        _columnsLocationFts.add("city_id");
        _columnsLocationFts.add("pinyin");
        _columnsLocationFts.add("country_code");
        final TableInfo _infoLocationFts = new TableInfo("locationFts", _columnsLocationFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `locationFts` USING FTS4(`area` TEXT, `province` TEXT, `city_name` TEXT, `city_id` TEXT, `pinyin` TEXT, `country_code` TEXT NOT NULL)");
        final TableInfo _existingLocationFts = TableInfo.read(db, "locationFts");
        if (! _infoLocationFts.equals(_existingLocationFts)) {
          return new RoomOpenHelper.ValidationResult(false, "locationFts(com.tuya.smart.scene.repository.db.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationFts + "\n"
                  + " Found:\n" + _existingLocationFts);
        }
        final HashSet<String> _columnsLogsFts = new HashSet<String>(12);
        _columnsLogsFts.add("action_id");
        _columnsLogsFts.add("action_entity_id");
        _columnsLogsFts.add("action_entity_name");
        _columnsLogsFts.add("execute_time");
        _columnsLogsFts.add("error_code");
        _columnsLogsFts.add("exec_status");
        _columnsLogsFts.add("errorMsg");
        _columnsLogsFts.add("action_entity_url");
        _columnsLogsFts.add("action_executor");
        _columnsLogsFts.add("detail");
        _columnsLogsFts.add("relation_id");
        _columnsLogsFts.add("event_id");
        final TableInfo _infoLogsFts = new TableInfo("logsFts", _columnsLogsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `logsFts` USING FTS4(`action_id` TEXT, `action_entity_id` TEXT, `action_entity_name` TEXT, `execute_time` TEXT, `error_code` TEXT, `exec_status` INTEGER NOT NULL, `errorMsg` TEXT, `action_entity_url` TEXT, `action_executor` TEXT, `detail` TEXT, `relation_id` INTEGER NOT NULL, `event_id` TEXT)");
        final TableInfo _existingLogsFts = TableInfo.read(db, "logsFts");
        if (! _infoLogsFts.equals(_existingLogsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "logsFts(com.tuya.smart.scene.repository.db.LogEntity).\n"
                  + " Expected:\n" + _infoLogsFts + "\n"
                  + " Found:\n" + _existingLogsFts);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3af510040a31857a8506df628c996ddc", "98f0db36e669a8ba62b0f7aed489bd2a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The actual SQLite helper comes from the factory in the configuration; this method supplies
    // only the context, the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    // SQLite does not allow triggers on virtual tables, so change tracking for each FTS table
    // watches the content table where FTS4 stores its rows.
    _shadowTablesMap.put("scenesFts", "scenesFts_content");
    _shadowTablesMap.put("locationFts", "locationFts_content");
    _shadowTablesMap.put("logsFts", "logsFts_content");
    // There are no database views, so the view map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenesFts","locationFts","logsFts");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO interface, each entry listing the converter classes that DAO's implementation
    // reports it needs.
    _typeConvertersMap.put(SceneFstDao.class, SceneFstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationFstDao.class, LocationFstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogFstDao.class, LogFstDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both auto-migration methods return empty collections, so this database declares no automatic
    // migration steps.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public SceneFstDao sceneFstDao() {
    // Double-checked lazy creation: the fast path returns the cached DAO without locking, and the
    // second check, locked on the database itself, keeps two threads from building two DAOs.
    if (sceneFtsDao != null) {
      return sceneFtsDao;
    } else {
      synchronized(this) {
        if(sceneFtsDao == null) {
          sceneFtsDao = new SceneFstDao_Impl(this);
        }
        return sceneFtsDao;
      }
    }
  }

  @Override
  public LocationFstDao locationFstDao() {
    // Same lazy creation, locked on the database instance, as the scene DAO, so one location DAO
    // is shared per database.
    if (locationFtsDao != null) {
      return locationFtsDao;
    } else {
      synchronized(this) {
        if(locationFtsDao == null) {
          locationFtsDao = new LocationFstDao_Impl(this);
        }
        return locationFtsDao;
      }
    }
  }

  @Override
  public LogFstDao logFstDao() {
    // Same pattern again, so every caller gets the single log DAO of this database instance.
    if (logFtsDao != null) {
      return logFtsDao;
    } else {
      synchronized(this) {
        if(logFtsDao == null) {
          logFtsDao = new LogFstDao_Impl(this);
        }
        return logFtsDao;
      }
    }
  }
}
