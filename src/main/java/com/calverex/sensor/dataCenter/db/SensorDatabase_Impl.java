/*
 * Implements SensorDatabase for Room. It creates the three sensor tables on a fresh file, checks
 * an existing file's columns and keys against the expected schema when it opens, and hands out one
 * shared SensorDataDao_Impl. createOpenHelper wires a RoomOpenHelper delegate into the SQLite
 * open-helper factory taken from the configuration, so table creation, validation and the
 * registered RoomDatabase callbacks all run inside that helper's open sequence. The invalidation
 * tracker watches the same three table names that clearAllTables empties.
 */
package com.calverex.sensor.dataCenter.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calverex.sensor.dataCenter.db.dao.SensorDataDao;
import com.calverex.sensor.dataCenter.db.dao.SensorDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SensorDatabase_Impl extends SensorDatabase {
    /**
     * Built lazily by getSensorDataDao. It is volatile so a thread reading it outside the lock
     * sees a fully constructed DAO.
     */
    private volatile SensorDataDao _sensorDataDao;

    @Override
    public SensorDataDao getSensorDataDao() {
        // Fast path with no locking once the DAO exists. The second null check inside the lock
        // keeps two racing threads from each building one, so every caller gets the same instance.
        if (this._sensorDataDao != null) {
            return this._sensorDataDao;
        }
        synchronized (this) {
            if (this._sensorDataDao == null) {
                this._sensorDataDao = new SensorDataDao_Impl(this);
            }
            return this._sensorDataDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The three deletes run in one transaction, so either every table is emptied or none is.
        // If a statement throws, endTransaction in finally runs without setTransactionSuccessful
        // having been reached and rolls the transaction back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SENSOR_DATA`");
            _db.execSQL("DELETE FROM `SENSOR_DAY_DATA`");
            _db.execSQL("DELETE FROM `sensor_data_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables. The tracker observes the three base tables by name,
        // so these names must match those in createAllTables for change notifications to fire.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"SENSOR_DATA", "SENSOR_DAY_DATA", "sensor_data_record"});
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate's version 1 must equal the @Database version on SensorDatabase. The two
        // strings passed after the delegate are identity hashes that RoomOpenHelper compares with
        // the one stored in room_master_table to detect a schema change.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks get onCreate in list order, and only when the file has just
                // been created.
                if (SensorDatabase_Impl.this.mCallbacks != null) {
                    int _size = SensorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) SensorDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // SENSOR_DATA keeps one row per timestamp because that column alone is the primary
                // key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SENSOR_DATA` (`timestamp` INTEGER NOT NULL, `value` REAL NOT NULL, `from` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                // Per-day aggregates, also one row per timestamp: minimum and maximum with the
                // time of each, plus a total and a count.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SENSOR_DAY_DATA` (`timestamp` INTEGER NOT NULL, `min_value` REAL NOT NULL, `min_timestamp` INTEGER NOT NULL, `max_value` REAL NOT NULL, `max_timestamp` INTEGER NOT NULL, `total_value` REAL NOT NULL, `total_count` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                // Composite key: the same startTime may appear with different endTimes, but an
                // identical pair is stored once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor_data_record` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`startTime`, `endTime`))");
                // The master table's single row holds the schema identity hash that later opens
                // check against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea79cefa6f5d77d91164e469dbb5f305')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration; callbacks are notified only after the tables
                // are gone.
                _db.execSQL("DROP TABLE IF EXISTS `SENSOR_DATA`");
                _db.execSQL("DROP TABLE IF EXISTS `SENSOR_DAY_DATA`");
                _db.execSQL("DROP TABLE IF EXISTS `sensor_data_record`");
                if (SensorDatabase_Impl.this.mCallbacks != null) {
                    int _size = SensorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) SensorDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before internalInitInvalidationTracker and the callbacks so both see an open
                // database.
                SensorDatabase_Impl.this.mDatabase = _db;
                SensorDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (SensorDatabase_Impl.this.mCallbacks != null) {
                    int _size = SensorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) SensorDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table is checked the same way. The expected columns (name, type, not-null,
                // primary-key position) are built, the live schema is read with TableInfo.read,
                // and the two are compared. The first mismatch returns an invalid result whose
                // message shows both sides, and the later tables are not checked.
                HashMap<String, TableInfo.Column> _columnsSENSOR_DATA = new HashMap<>(3);
                // Position 1 marks timestamp as the only key column; 0 means the column is not
                // part of the key.
                _columnsSENSOR_DATA.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
                _columnsSENSOR_DATA.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                _columnsSENSOR_DATA.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSENSOR_DATA = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSENSOR_DATA = new HashSet<>(0);
                TableInfo _infoSENSOR_DATA = new TableInfo("SENSOR_DATA", _columnsSENSOR_DATA, _foreignKeysSENSOR_DATA, _indicesSENSOR_DATA);
                TableInfo _existingSENSOR_DATA = TableInfo.read(_db, "SENSOR_DATA");
                if (!_infoSENSOR_DATA.equals(_existingSENSOR_DATA)) {
                    return new RoomOpenHelper.ValidationResult(false, "SENSOR_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDataEntity).\n Expected:\n" + _infoSENSOR_DATA + "\n Found:\n" + _existingSENSOR_DATA);
                }
                HashMap<String, TableInfo.Column> _columnsSENSORDAYDATA = new HashMap<>(7);
                _columnsSENSORDAYDATA.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
                _columnsSENSORDAYDATA.put("min_value", new TableInfo.Column("min_value", "REAL", true, 0, null, 1));
                _columnsSENSORDAYDATA.put("min_timestamp", new TableInfo.Column("min_timestamp", "INTEGER", true, 0, null, 1));
                _columnsSENSORDAYDATA.put("max_value", new TableInfo.Column("max_value", "REAL", true, 0, null, 1));
                _columnsSENSORDAYDATA.put("max_timestamp", new TableInfo.Column("max_timestamp", "INTEGER", true, 0, null, 1));
                _columnsSENSORDAYDATA.put("total_value", new TableInfo.Column("total_value", "REAL", true, 0, null, 1));
                _columnsSENSORDAYDATA.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSENSORDAYDATA = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSENSORDAYDATA = new HashSet<>(0);
                TableInfo _infoSENSORDAYDATA = new TableInfo("SENSOR_DAY_DATA", _columnsSENSORDAYDATA, _foreignKeysSENSORDAYDATA, _indicesSENSORDAYDATA);
                TableInfo _existingSENSORDAYDATA = TableInfo.read(_db, "SENSOR_DAY_DATA");
                if (!_infoSENSORDAYDATA.equals(_existingSENSORDAYDATA)) {
                    return new RoomOpenHelper.ValidationResult(false, "SENSOR_DAY_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity).\n Expected:\n" + _infoSENSORDAYDATA + "\n Found:\n" + _existingSENSORDAYDATA);
                }
                HashMap<String, TableInfo.Column> _columnsSensorDataRecord = new HashMap<>(2);
                // Positions 1 and 2 give the key order startTime then endTime, matching PRIMARY
                // KEY(`startTime`, `endTime`).
                _columnsSensorDataRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 1, null, 1));
                _columnsSensorDataRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 2, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSensorDataRecord = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSensorDataRecord = new HashSet<>(0);
                TableInfo _infoSensorDataRecord = new TableInfo("sensor_data_record", _columnsSensorDataRecord, _foreignKeysSensorDataRecord, _indicesSensorDataRecord);
                TableInfo _existingSensorDataRecord = TableInfo.read(_db, "sensor_data_record");
                if (!_infoSensorDataRecord.equals(_existingSensorDataRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "sensor_data_record(com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity).\n Expected:\n" + _infoSensorDataRecord + "\n Found:\n" + _existingSensorDataRecord);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ea79cefa6f5d77d91164e469dbb5f305", "1012efe193659754c6360c4a73bf5ab5");
        // The real helper comes from the factory in the configuration, which
        // ThingSensorDataCenterDbManager sets to ThingRoomEncryptFactory. That helper then drives
        // the callback above on open.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations: only version 1 exists, so there is nothing to migrate between.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Room checks that the converters SensorDataDao_Impl declares are supplied to the database
        // builder.
        _typeConvertersMap.put(SensorDataDao.class, SensorDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
