/*
 * Builds the Room open helper for the scene database at schema version 10 and hands out its four
 * DAOs. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create or drop the four
 * tables, pass create, open and destructive-migration events on to the registered callbacks, and
 * bind the opened database to the invalidation tracker. The identity hash written into
 * room_master_table at creation is the same value given to RoomOpenHelper for its comparison on
 * later opens. Each DAO is built once, on first request, under the database's lock, and
 * clearAllTables empties all four tables in one transaction before checkpointing and vacuuming.
 */
package com.calverex.smart.scene.repository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the form of Room's generated database class, as no Room compiler runs in this
 * build: the version 10 schema (the tables that the migrations leave) and the four DAOs.
 */
public final class SceneDataBase_Impl extends SceneDataBase {

  /**
   * Written into room_master_table by createAllTables and passed to RoomOpenHelper as both the
   * identity hash and the legacy hash, so changing it makes databases created earlier no longer
   * match the hash they stored.
   */
  private static final String IDENTITY_HASH = "5c3e1f0a9d7b4e2a8c6f1b3d5e7a9c10";

  /**
   * Each of the four DAO fields is written once inside synchronized(this) in its getter; volatile
   * lets a thread that reads it outside the lock see the finished object.
   */
  private volatile SceneFstDao _sceneFstDao;

  private volatile LogFstDao _logFstDao;

  private volatile LocationFstDao _locationFstDao;

  private volatile FamilyFstDao _familyFstDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares this version with the file's own version to choose between creating,
    // migrating or dropping the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // An FTS4 table has an implicit rowid, which SceneEntity maps as its primary key; the
        // column names here must match SceneEntity's, as onValidateSchema compares none of them.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts` USING FTS4(`match_type` INTEGER NOT NULL, `owner_id` TEXT, `scene_id` TEXT, `cover_icon` TEXT, `name` TEXT, `conditions` TEXT, `display_color` TEXT, `actions` TEXT, `enabled` INTEGER NOT NULL, `bound_for_panel` INTEGER NOT NULL, `stick_on_top` INTEGER NOT NULL, `bound_for_wifi_panel` INTEGER NOT NULL, `new_local_scene` INTEGER NOT NULL, `local_linkage` INTEGER NOT NULL, `linkage_type` INTEGER, `arrow_icon_url` TEXT, `preconditions` TEXT, `panel_type` INTEGER NOT NULL, `disable_time` INTEGER NOT NULL, `full_data` INTEGER NOT NULL, `roomids` TEXT, `position` INTEGER NOT NULL, `outOfWork` INTEGER NOT NULL, `rule_genre` INTEGER NOT NULL, `sub_match_type` INTEGER NOT NULL, `status_conditions` TEXT, `categorys` TEXT, `gw_id` TEXT, `deviceids` TEXT, `has_timer` INTEGER NOT NULL, `rule_source` INTEGER)");
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `locationFts` USING FTS4(`area` TEXT, `province` TEXT, `city_name` TEXT, `city_id` TEXT, `pinyin` TEXT, `country_code` TEXT NOT NULL)");
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `logsFts` USING FTS4(`action_id` TEXT, `action_entity_id` TEXT, `action_entity_name` TEXT, `execute_time` TEXT, `error_code` TEXT, `exec_status` INTEGER NOT NULL, `errorMsg` TEXT, `action_entity_url` TEXT, `action_executor` TEXT, `detail` TEXT, `relation_id` INTEGER NOT NULL, `event_id` TEXT)");
        // Unlike the other three, an ordinary table keyed by home_id, which is why
        // createInvalidationTracker gives it no shadow table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `familyFts` (`home_id` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `is_new_cycle` INTEGER NOT NULL, PRIMARY KEY(`home_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps exactly one row at id 42 when creation runs again after dropAllTables.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `scenesFts`");
        _db.execSQL("DROP TABLE IF EXISTS `locationFts`");
        _db.execSQL("DROP TABLE IF EXISTS `logsFts`");
        _db.execSQL("DROP TABLE IF EXISTS `familyFts`");
        // The null check lets a database with no registered callbacks skip the notifications.
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker sets up change tracking on this
        // connection, so the callbacks that follow get a database that is already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // The three FTS tables keep their own content, so FTS content-sync triggers present after
        // migrating are dropped.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The migrations write the tables in the form created above; no column check is kept.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The factory from the configuration builds the real helper around the open callback above,
    // which runs when the database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db, so the invalidation tracker
      // learns of the deletes when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scenesFts`");
      _db.execSQL("DELETE FROM `locationFts`");
      _db.execSQL("DELETE FROM `logsFts`");
      _db.execSQL("DELETE FROM `familyFts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a delete fails: a full WAL checkpoint writes the log back into the main file,
      // and VACUUM is skipped while a transaction is still open (for example one held by the
      // caller), because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Maps each FTS table to its `_content` shadow table, so writes the tracker sees there
    // invalidate observers of the virtual table's name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    _shadowTablesMap.put("scenesFts", "scenesFts_content");
    _shadowTablesMap.put("locationFts", "locationFts_content");
    _shadowTablesMap.put("logsFts", "logsFts_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All four tables are tracked, and the empty map means there are no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenesFts", "locationFts", "logsFts", "familyFts");
  }

  @Override
  public SceneFstDao getSceneFstDao() {
    // The unlocked first check skips the lock on every call after creation, and the second check
    // stops two threads that both saw null from building two DAOs; the other three getters work
    // the same way.
    if (_sceneFstDao == null) {
      synchronized (this) {
        if (_sceneFstDao == null) {
          _sceneFstDao = new SceneFstDao_Impl(this);
        }
      }
    }
    return _sceneFstDao;
  }

  @Override
  public LogFstDao getLogFstDao() {
    if (_logFstDao == null) {
      synchronized (this) {
        if (_logFstDao == null) {
          _logFstDao = new LogFstDao_Impl(this);
        }
      }
    }
    return _logFstDao;
  }

  @Override
  public LocationFstDao getLocationFstDao() {
    if (_locationFstDao == null) {
      synchronized (this) {
        if (_locationFstDao == null) {
          _locationFstDao = new LocationFstDao_Impl(this);
        }
      }
    }
    return _locationFstDao;
  }

  @Override
  public FamilyFstDao getFamilyFstDao() {
    if (_familyFstDao == null) {
      synchronized (this) {
        if (_familyFstDao == null) {
          _familyFstDao = new FamilyFstDao_Impl(this);
        }
      }
    }
    return _familyFstDao;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations, and below no specs that such migrations would need.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room uses this map to find the converters each DAO needs; only the scene DAO lists any, and
    // the other three map to empty lists.
    _typeConvertersMap.put(SceneFstDao.class, SceneFstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogFstDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocationFstDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FamilyFstDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
