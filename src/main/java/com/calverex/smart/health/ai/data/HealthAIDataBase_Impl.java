/*
 * Implements HealthAIDataBase on Room with three tables, UserInfoData, ScaleTrendData and
 * BpgTrendData, at schema version 1. Each DAO accessor builds its implementation once, using
 * double-checked locking over a volatile field. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates the tables, drops them on destructive migration, and on open compares each
 * table's actual schema with the expected columns, stopping at the first mismatch. The
 * invalidation tracker watches the same three tables, and clearAllTables empties them in one
 * transaction. No auto-migrations are declared, and type converters are listed per DAO.
 */
package com.calverex.smart.health.ai.data;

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

import com.calverex.smart.health.ai.data.dao.BpgTrendDao;
import com.calverex.smart.health.ai.data.dao.BpgTrendDao_Impl;
import com.calverex.smart.health.ai.data.dao.ScaleTrendDao;
import com.calverex.smart.health.ai.data.dao.ScaleTrendDao_Impl;
import com.calverex.smart.health.ai.data.dao.UserInfoDao;
import com.calverex.smart.health.ai.data.dao.UserInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"all"})
public final class HealthAIDataBase_Impl extends HealthAIDataBase {

    // Volatile so the unlocked first read in bpgTrendDao() sees a fully built DAO published by
    // another thread; null until that accessor is first called.
    private volatile BpgTrendDao bpgTrendDao;

    // Same once-only publication as bpgTrendDao, filled by scaleTrendDao().
    private volatile ScaleTrendDao scaleTrendDao;

    // Same once-only publication, filled by userInfoDao().
    private volatile UserInfoDao userInfoDao;

    // The fast path returns the cached DAO without locking; otherwise it re-checks under this
    // database's monitor so two racing threads create only one BpgTrendDao_Impl.
    @Override
    public BpgTrendDao bpgTrendDao() {
        if (bpgTrendDao != null) {
            return bpgTrendDao;
        } else {
            synchronized(this) {
                if(bpgTrendDao == null) {
                    bpgTrendDao = new BpgTrendDao_Impl(this);
                }
                return bpgTrendDao;
            }
        }
    }

    // Same double-checked creation as bpgTrendDao, sharing the same monitor, so creating one DAO
    // briefly blocks creation of the others.
    @Override
    public ScaleTrendDao scaleTrendDao() {
        if (scaleTrendDao != null) {
            return scaleTrendDao;
        } else {
            synchronized(this) {
                if(scaleTrendDao == null) {
                    scaleTrendDao = new ScaleTrendDao_Impl(this);
                }
                return scaleTrendDao;
            }
        }
    }

    // Same double-checked creation; the returned UserInfoDao_Impl is bound to this database
    // instance.
    @Override
    public UserInfoDao userInfoDao() {
        if (userInfoDao != null) {
            return userInfoDao;
        } else {
            synchronized(this) {
                if(userInfoDao == null) {
                    userInfoDao = new UserInfoDao_Impl(this);
                }
                return userInfoDao;
            }
        }
    }

    // Room's assertNotMainThread rejects calls from the main thread. The three deletes commit
    // together: if one throws before setTransactionSuccessful, endTransaction in the finally block
    // rolls all of them back. With no foreign keys, the delete order carries no constraint.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UserInfoData`");
            _db.execSQL("DELETE FROM `ScaleTrendData`");
            _db.execSQL("DELETE FROM `BpgTrendData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    // Both maps are empty because the schema has no FTS shadow tables and no views; writes to the
    // three named tables are what notify observers.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserInfoData","ScaleTrendData","BpgTrendData");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1. The first string after the delegate is the same one written into
        // room_master_table by createAllTables, so a newly created file carries the identity that
        // RoomOpenHelper checks on open; the second string is passed through for RoomOpenHelper's
        // own check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // UserInfoData keys on an autoincrement integer id, while both trend tables key on
                // a text uuid the caller supplies. In all three tables only TEXT columns other
                // than the keys may be null; every numeric column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `sex` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `height` REAL NOT NULL, `stepTarget` INTEGER NOT NULL, `calorieTarget` INTEGER NOT NULL, `mileageTarget` INTEGER NOT NULL, `extInfo` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ScaleTrendData` (`uuid` TEXT NOT NULL, `devId` TEXT, `weight` REAL NOT NULL, `bodyR` INTEGER NOT NULL, `heart` INTEGER NOT NULL, `day` TEXT, `extInfo` TEXT, `gmtModified` INTEGER NOT NULL, `gmtCreate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BpgTrendData` (`uuid` TEXT NOT NULL, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `arr` INTEGER NOT NULL, `day` TEXT, `extInfo` TEXT, `gmtModified` INTEGER NOT NULL, `gmtCreate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Bookkeeping table for Room; INSERT OR REPLACE on a fixed id keeps exactly one
                // identity row however often creation runs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85fb021da0c604f4e46585d655cfa91d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Destructive path: all three tables and their data are dropped, then every
                // registered callback is told through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `UserInfoData`");
                _db.execSQL("DROP TABLE IF EXISTS `ScaleTrendData`");
                _db.execSQL("DROP TABLE IF EXISTS `BpgTrendData`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Forwards the creation event to every registered callback in list order; a null
            // callback list means nothing is called.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // The open database is stored and the invalidation tracker is initialised on it before
            // user callbacks run, so callbacks already have a tracker bound to this connection.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs before any migration step and removes FTS sync triggers through DBUtil before
            // the schema changes.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each table and compares it with TableInfo.read
            // from the file; the first mismatch returns an invalid result whose message holds both
            // versions. For example, if an installed ScaleTrendData lacked `heart`, UserInfoData
            // passes, ScaleTrendData fails, and BpgTrendData is never checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsUserInfoData = new HashMap<String, TableInfo.Column>(9);
                // Column arguments are name, type affinity, notNull, primary-key position (1 for
                // the key, 0 otherwise) and default value; id is the only key column in this
                // table.
                _columnsUserInfoData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("stepTarget", new TableInfo.Column("stepTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("calorieTarget", new TableInfo.Column("calorieTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("mileageTarget", new TableInfo.Column("mileageTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoData.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfoData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfoData = new TableInfo("UserInfoData", _columnsUserInfoData, _foreignKeysUserInfoData, _indicesUserInfoData);
                final TableInfo _existingUserInfoData = TableInfo.read(_db, "UserInfoData");
                if (! _infoUserInfoData.equals(_existingUserInfoData)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfoData(com.calverex.smart.health.ai.data.entity.UserInfoData).\n"
                            + " Expected:\n" + _infoUserInfoData + "\n"
                            + " Found:\n" + _existingUserInfoData);
                }
                // ScaleTrendData expects nine columns, matching the map's initial capacity; uuid
                // is the sole key column.
                final HashMap<String, TableInfo.Column> _columnsScaleTrendData = new HashMap<String, TableInfo.Column>(9);
                _columnsScaleTrendData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("bodyR", new TableInfo.Column("bodyR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("heart", new TableInfo.Column("heart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("gmtModified", new TableInfo.Column("gmtModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScaleTrendData.put("gmtCreate", new TableInfo.Column("gmtCreate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScaleTrendData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScaleTrendData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScaleTrendData = new TableInfo("ScaleTrendData", _columnsScaleTrendData, _foreignKeysScaleTrendData, _indicesScaleTrendData);
                final TableInfo _existingScaleTrendData = TableInfo.read(_db, "ScaleTrendData");
                if (! _infoScaleTrendData.equals(_existingScaleTrendData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ScaleTrendData(com.calverex.smart.health.ai.data.entity.ScaleTrendData).\n"
                            + " Expected:\n" + _infoScaleTrendData + "\n"
                            + " Found:\n" + _existingScaleTrendData);
                }
                // BpgTrendData expects ten columns: the four integer readings besides the shared
                // uuid, devId, day, extInfo and timestamp columns.
                final HashMap<String, TableInfo.Column> _columnsBpgTrendData = new HashMap<String, TableInfo.Column>(10);
                _columnsBpgTrendData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("pulse", new TableInfo.Column("pulse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("arr", new TableInfo.Column("arr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("gmtModified", new TableInfo.Column("gmtModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBpgTrendData.put("gmtCreate", new TableInfo.Column("gmtCreate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBpgTrendData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBpgTrendData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBpgTrendData = new TableInfo("BpgTrendData", _columnsBpgTrendData, _foreignKeysBpgTrendData, _indicesBpgTrendData);
                final TableInfo _existingBpgTrendData = TableInfo.read(_db, "BpgTrendData");
                if (! _infoBpgTrendData.equals(_existingBpgTrendData)) {
                    return new RoomOpenHelper.ValidationResult(false, "BpgTrendData(com.calverex.smart.health.ai.data.entity.BpgTrendData).\n"
                            + " Expected:\n" + _infoBpgTrendData + "\n"
                            + " Found:\n" + _existingBpgTrendData);
                }
                // Reached only when all three tables matched exactly, including nullability and
                // key positions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "85fb021da0c604f4e46585d655cfa91d", "a0b5da517097b0e40bd5aa8e60e9c568");
        // The helper takes the database name from Room's configuration and uses this callback, so
        // table creation, validation and the open hooks run when the factory's helper opens the
        // file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Returns an empty list, so no schema change between versions is migrated automatically.
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    // No AutoMigrationSpec classes are required, matching the empty auto-migration list.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    // Maps each DAO interface to the converter classes its implementation reports; Room uses this
    // map to check the converters supplied when the database is built.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ScaleTrendDao.class, ScaleTrendDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BpgTrendDao.class, BpgTrendDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
