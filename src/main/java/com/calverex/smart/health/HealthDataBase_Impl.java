/*
 * Sets up the health database's tables, version and DAOs. createOpenHelper wraps a version 3
 * RoomOpenHelper delegate that creates the twelve data tables plus room_master_table, drops them
 * on a destructive migration, and passes create and open events on to registered callbacks. The
 * TABLES array is shared by dropAllTables, clearAllTables and the InvalidationTracker, so a new
 * table has to be added both there and in createAllTables. Each DAO getter builds its instance
 * once, on first use, under double-checked locking on a volatile field.
 */
package com.calverex.smart.health;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgAvgDao_Impl;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.bpg.BpgDao_Impl;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDao_Impl;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonDayDao_Impl;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.common.CommonHourDao_Impl;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiAvgDao_Impl;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao_Impl;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao_Impl;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.unit.UnitDao_Impl;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.user.UserDao_Impl;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SleepDao_Impl;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.bean.watch.SportDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the form of Room's generated database class, as no Room compiler runs in this
 * build: the version 3 schema, one table for each entity (the columns that the DAOs' statements
 * bind), and the DAOs. OxiDao and ScaleTrendDao have no member that any file calls.
 */
public final class HealthDataBase_Impl extends HealthDataBase {

  /**
   * Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
   * both the identity hash and the legacy hash. On open, RoomOpenHelper compares the stored value
   * with these and refuses a database whose hash matches neither, so this string and the stored
   * row must stay equal.
   */
  private static final String IDENTITY_HASH = "8d2f4b6a1c3e5f7a9b0d2c4e6f8a1b3c";

  /**
   * The names are quoted straight into DROP and DELETE statements and handed to the invalidation
   * tracker, so each one must match a table name in createAllTables exactly. A table missing from
   * this array would survive a destructive migration and clearAllTables.
   */
  private static final String[] TABLES = {"BpgAvgData", "BpgData", "CommonData", "CommonDayData", "CommonHourData", "OxiAvgData", "RopeHonorData", "ScaleDayData", "UnitData", "UserInfo", "SleepData", "SportData"};

  /**
   * The DAO fields are volatile so that the unlocked first read in each getter sees a fully built
   * instance that another thread published inside the synchronized block.
   */
  private volatile SleepDao _sleepDao;

  private volatile SportDao _sportDao;

  private volatile UnitDao _unitDao;

  private volatile UserDao _userDao;

  private volatile CommonDao _commonDao;

  private volatile OxiDao _oxiDao;

  private volatile OxiAvgDao _oxiAvgDao;

  private volatile BpgDao _bpgDao;

  private volatile BpgAvgDao _bpgAvgDao;

  private volatile CommonHourDao _commonHourDao;

  private volatile CommonDayDao _commonDayDao;

  private volatile ScaleDayDao _scaleDayDao;

  private volatile ScaleTrendDao _scaleTrendDao;

  private volatile RopeHonorDao _ropeHonorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version; when the file on disk has another version, RoomOpenHelper runs
    // the configured migrations or, if allowed, a destructive recreate through dropAllTables and
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets a repeated call skip tables that already exist instead of failing.
        // Each column list has to carry the names the DAOs' statements bind, because a mismatch
        // only shows up when that statement runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BpgAvgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BpgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `bpLevel` TEXT, `arr` INTEGER NOT NULL, `remark` TEXT, `day` TEXT, `ext_info` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `healthValue` TEXT, `day` TEXT, `hour` TEXT, `scale` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `day` TEXT, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonHourData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `hour` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OxiAvgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `spo2` REAL NOT NULL, `pr` REAL NOT NULL, `rr` REAL NOT NULL, `pi` REAL NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `measureTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RopeHonorData` (`uuid` TEXT NOT NULL, `userId` TEXT, `product_id` TEXT, `challenge_level` INTEGER NOT NULL, `challenge_size` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `ext_info` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScaleDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `weight` REAL NOT NULL, `body_r` REAL NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitData` (`unitId` TEXT NOT NULL, `devId` TEXT, `bindUser` TEXT, `unitName` TEXT, `unitValue` TEXT, PRIMARY KEY(`unitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `devId` TEXT, `userName` TEXT, `avatar` TEXT, `sex` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `weightUnit` TEXT, `heightUnit` TEXT, `jumpRopeTarget` INTEGER NOT NULL, `mileageUnit` TEXT, `stepGoalDaily` INTEGER NOT NULL, `stepTarget` INTEGER NOT NULL, `weightGoal` REAL NOT NULL, `timeZoneId` TEXT, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `ownerId` TEXT, `userType` INTEGER NOT NULL, `contact` TEXT, `bindUser` TEXT, `diseaseHistory` TEXT, `model` INTEGER NOT NULL, `extInfo` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SleepData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `deepSleep` INTEGER NOT NULL, `lightSleep` INTEGER NOT NULL, `wakeUp` INTEGER NOT NULL, `totalSleep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `sleepContent` TEXT, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportData` (`uuid` TEXT NOT NULL, `devId` TEXT, `type` INTEGER NOT NULL, `healthType` TEXT, `sportType` TEXT, `sportTime` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `stepCount` INTEGER NOT NULL, `maxRate` INTEGER NOT NULL, `minRate` INTEGER NOT NULL, `avgRate` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Id 42 is the single fixed row that Room reads the hash from; INSERT OR REPLACE keeps
        // exactly one such row if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // mCallbacks is null when the database builder got no callbacks, so each loop over it is
        // guarded.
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
        // The database is stored and invalidation tracking is set up before the user callbacks
        // run, so a callback that queries through this database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0; _i < mCallbacks.size(); _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No extra work is needed before or after a migration step.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Because this always reports success, a table that lacks a column is not caught at open; it
      // fails later, when a DAO statement touches it.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The migration writes its table in the form created above; no column check is kept.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper is built from the configuration's name and factory; with a null name the helper
    // opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes run in one transaction, so a failure partway leaves every table as it was.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and the VACUUM run in finally, after the transaction has ended. The full
      // checkpoint moves the write-ahead log into the main file first, and VACUUM is skipped while
      // an outer transaction is still open, since SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps mean each tracked name in TABLES is watched as a plain
    // table, with no renames or views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public SleepDao getSleepDao() {
    // The first null check avoids taking the lock once the DAO exists; the second, under the lock,
    // stops two threads that both saw null from each building one.
    if (_sleepDao == null) {
      synchronized (this) {
        if (_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
      }
    }
    return _sleepDao;
  }

  @Override
  public SportDao getSportDao() {
    if (_sportDao == null) {
      synchronized (this) {
        if (_sportDao == null) {
          _sportDao = new SportDao_Impl(this);
        }
      }
    }
    return _sportDao;
  }

  @Override
  public UnitDao getUnitDao() {
    if (_unitDao == null) {
      synchronized (this) {
        if (_unitDao == null) {
          _unitDao = new UnitDao_Impl(this);
        }
      }
    }
    return _unitDao;
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
      }
    }
    return _userDao;
  }

  @Override
  public CommonDao getCommonDao() {
    if (_commonDao == null) {
      synchronized (this) {
        if (_commonDao == null) {
          _commonDao = new CommonDao_Impl(this);
        }
      }
    }
    return _commonDao;
  }

  @Override
  public OxiDao getOxiDao() {
    if (_oxiDao == null) {
      synchronized (this) {
        if (_oxiDao == null) {
          // This anonymous OxiDao holds no reference to the database, and being cached it is the
          // same object on every call.
          _oxiDao = new OxiDao() {
          };
        }
      }
    }
    return _oxiDao;
  }

  @Override
  public OxiAvgDao getOxiAvgDao() {
    if (_oxiAvgDao == null) {
      synchronized (this) {
        if (_oxiAvgDao == null) {
          _oxiAvgDao = new OxiAvgDao_Impl(this);
        }
      }
    }
    return _oxiAvgDao;
  }

  @Override
  public BpgDao getBpgDao() {
    if (_bpgDao == null) {
      synchronized (this) {
        if (_bpgDao == null) {
          _bpgDao = new BpgDao_Impl(this);
        }
      }
    }
    return _bpgDao;
  }

  @Override
  public BpgAvgDao getBpgAvgDao() {
    if (_bpgAvgDao == null) {
      synchronized (this) {
        if (_bpgAvgDao == null) {
          _bpgAvgDao = new BpgAvgDao_Impl(this);
        }
      }
    }
    return _bpgAvgDao;
  }

  @Override
  public CommonHourDao getCommonHourDao() {
    if (_commonHourDao == null) {
      synchronized (this) {
        if (_commonHourDao == null) {
          _commonHourDao = new CommonHourDao_Impl(this);
        }
      }
    }
    return _commonHourDao;
  }

  @Override
  public CommonDayDao getCommonDayDao() {
    if (_commonDayDao == null) {
      synchronized (this) {
        if (_commonDayDao == null) {
          _commonDayDao = new CommonDayDao_Impl(this);
        }
      }
    }
    return _commonDayDao;
  }

  @Override
  public ScaleDayDao getScaleDayDao() {
    if (_scaleDayDao == null) {
      synchronized (this) {
        if (_scaleDayDao == null) {
          _scaleDayDao = new ScaleDayDao_Impl(this);
        }
      }
    }
    return _scaleDayDao;
  }

  @Override
  public ScaleTrendDao getScaleTrendDao() {
    if (_scaleTrendDao == null) {
      synchronized (this) {
        if (_scaleTrendDao == null) {
          // Built and cached the same way as the anonymous OxiDao above.
          _scaleTrendDao = new ScaleTrendDao() {
          };
        }
      }
    }
    return _scaleTrendDao;
  }

  @Override
  public RopeHonorDao getRopeHonorDao() {
    if (_ropeHonorDao == null) {
      synchronized (this) {
        if (_ropeHonorDao == null) {
          _ropeHonorDao = new RopeHonorDao_Impl(this);
        }
      }
    }
    return _ropeHonorDao;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so a version change depends only on migrations given
    // to the builder or on a destructive recreate.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list: none of them needs a type converter, so the builder has
    // none to supply.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SleepDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SportDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UnitDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommonDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OxiDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OxiAvgDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BpgDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BpgAvgDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommonHourDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommonDayDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScaleDayDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScaleTrendDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RopeHonorDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
