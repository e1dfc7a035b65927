/*
 * Owns two encrypted Room databases of the same SensorDatabase schema, one for temperature and one
 * for humidity, named SENSOR_DB_TEM_<suffix>.db and SENSOR_DB_HUM_<suffix>.db. The constructor
 * calls initDatabases, which deletes older THING_SENSOR_DB_* databases and then builds both. The
 * data methods route by ThingSensorTemHumDBType to the matching SensorDataDao. An absent database
 * or any other type is logged and yields 0, false, null or no action. After closing, initDatabases
 * must run again before the data methods touch a database.
 */
package com.calverex.sensor.dataCenter.db;

import android.content.Context;

import androidx.room.Room;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;

import java.util.List;

public class ThingSensorDataCenterDbManager implements ISensorDataManager {
    /**
     * Null until built, after a close, or when onlyIfExists found no file. Both fields are
     * volatile so the data methods see a close made on another thread.
     */
    private volatile SensorDatabase humDb;
    private volatile SensorDatabase temDb;
    private boolean closing;
    private final Context context;
    private final String dbSuffix;

    public ThingSensorDataCenterDbManager(Context context, String dbSuffix) {
        // Passes false, so missing database files are created.
        this(context, dbSuffix, false);
    }

    private void closeHumDb() {
        // isOpen() is called first; the field is cleared only when it returns true, otherwise the
        // reference is kept.
        if (this.humDb != null && this.humDb.isOpen()) {
            LogUtil.error("ThingSensorDataCenterDbManager--closeHumDb  ");
            this.humDb.close();
            this.humDb = null;
        }
    }

    private void closeTemDb() {
        if (this.temDb != null && this.temDb.isOpen()) {
            LogUtil.error("ThingSensorDataCenterDbManager--closeTemDb  ");
            this.temDb.close();
            this.temDb = null;
        }
    }

    // With onlyIfExists set, no database is created when its file is missing.
    private SensorDatabase createDatabase(String suffix, ThingSensorTemHumDBType type, boolean onlyIfExists) {
        // Any type other than TEM or HUM, including null, yields no database.
        String prefix;
        if (type == ThingSensorTemHumDBType.TEM) {
            prefix = "SENSOR_DB_TEM";
        } else if (type != ThingSensorTemHumDBType.HUM) {
            return null;
        } else {
            prefix = "SENSOR_DB_HUM";
        }
        // For example, prefix SENSOR_DB_TEM with suffix abc gives SENSOR_DB_TEM_abc, opened as
        // file SENSOR_DB_TEM_abc.db.
        String dbName = buildDbName(prefix, suffix);
        // The existence check looks for the same dbName + .db file Room opens. Each database gets
        // its own ThingRoomEncryptFactory keyed by dbName, which supplies the SQLite open helper.
        if (!onlyIfExists || this.context.getDatabasePath(dbName + ".db").exists()) {
            return Room.databaseBuilder(this.context, SensorDatabase.class, dbName + ".db").openHelperFactory(new ThingRoomEncryptFactory(dbName)).build();
        }
        return null;
    }

    private String buildDbName(String prefix, String suffix) {
        return prefix + "_" + suffix;
    }

    public void closeDbOfType(ThingSensorTemHumDBType type) {
        // Any other type is ignored.
        if (type == ThingSensorTemHumDBType.TEM) {
            closeTemDb();
        } else if (type == ThingSensorTemHumDBType.HUM) {
            closeHumDb();
        }
    }

    // Calls alternate: one call closes both databases, the next only resets the flag; initDatabases
    // clears the flag so the next call closes.
    public void closeDb() {
        if (this.closing) {
            this.closing = false;
            return;
        }
        this.closing = true;
        LogUtil.debug("ThingSensorDataCenterDbManager--closeDb");
        // Humidity is closed before temperature; each is closed only if currently open.
        closeDbOfType(ThingSensorTemHumDBType.HUM);
        closeDbOfType(ThingSensorTemHumDBType.TEM);
    }

    public void initDatabases(String suffix, boolean onlyIfExists) {
        // Databases named THING_SENSOR_DB_* are deleted; the SENSOR_DB_* ones are opened.
        this.context.deleteDatabase(buildDbName("THING_SENSOR_DB_TEM", this.dbSuffix));
        this.context.deleteDatabase(buildDbName("THING_SENSOR_DB_HUM", this.dbSuffix));
        this.closing = false;
        // Either assignment may be null when onlyIfExists is set and its file is missing; the data
        // methods then log and fall back for that type.
        this.temDb = createDatabase(suffix, ThingSensorTemHumDBType.TEM, onlyIfExists);
        this.humDb = createDatabase(suffix, ThingSensorTemHumDBType.HUM, onlyIfExists);
    }

    public long countByTimestamp(ThingSensorTemHumDBType type, long startTime, long endTime) {
        // Each field is read once into a local, so the null check and the DAO call use the same
        // reference even if a close clears the field meanwhile.
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            return tem.getSensorDataDao().countData(startTime, endTime);
        }
        if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            return hum.getSensorDataDao().countData(startTime, endTime);
        }
        // Reached for an absent database or an unknown type; the 0 returned is indistinguishable
        // from an empty range.
        LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncCountByTs");
        return 0L;
    }

    public void deleteAllTableData() {
        // Skips an absent database. deleteTableData reads the field again, so a database closed in
        // between is only logged.
        if (this.temDb != null) {
            deleteTableData(ThingSensorTemHumDBType.TEM);
        }
        if (this.humDb != null) {
            deleteTableData(ThingSensorTemHumDBType.HUM);
        }
    }

    public void deleteTableData(ThingSensorTemHumDBType type) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            tem.getSensorDataDao().deleteAll();
        } else if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            hum.getSensorDataDao().deleteAll();
        } else {
            LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncDeleteTableData type:" + type);
        }
    }

    public boolean hasRecordByTimestamp(ThingSensorTemHumDBType type, long startTime, long endTime) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            // True when the DAO returns any record for the pair; a missing database also gives
            // false, the same as no record.
            return tem.getSensorDataDao().queryRecord(startTime, endTime) != null;
        } else if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            return hum.getSensorDataDao().queryRecord(startTime, endTime) != null;
        } else {
            LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncQueryStatusByTs");
            return false;
        }
    }

    public void insertData(ThingSensorTemHumDBType type, List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            // dataList must be non-null because its size is logged; the log compares the input
            // size with the size of the list the DAO returns.
            List inserted = tem.getSensorDataDao().insertData(dataList, dayDataList);
            LogUtil.debug("ThingSensorDataCenterDbManager--syncInsertData  tem  dataSize=" + dataList.size() + ",insertSize=" + inserted.size());
        } else if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            List inserted = hum.getSensorDataDao().insertData(dataList, dayDataList);
            LogUtil.debug("ThingSensorDataCenterDbManager--syncInsertData  hum  dataSize=" + dataList.size() + ",insertSize=" + inserted.size());
        } else {
            LogUtil.error("ThingSensorDataCenterDbManager--❌❌   syncInsertData");
        }
    }

    public void insertRecord(ThingSensorTemHumDBType type, long startTime, long endTime) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            // A new record entity per call; whether a duplicate pair is replaced, ignored or
            // rejected is left to the DAO's insert under the table's composite key.
            tem.getSensorDataDao().insertRecord(new SensorDataRecordEntity(startTime, endTime));
        } else if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            hum.getSensorDataDao().insertRecord(new SensorDataRecordEntity(startTime, endTime));
        } else {
            LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncRecordQueryStatusByTs");
        }
    }

    public SensorDataResult queryData(ThingSensorTemHumDBType type, long startTime, long endTime, List<Long> list) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            // The list is passed to the DAO unchanged; null is returned when no database serves
            // the type.
            return tem.getSensorDataDao().queryData(startTime, endTime, list);
        }
        if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            return hum.getSensorDataDao().queryData(startTime, endTime, list);
        }
        LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncQuery");
        return null;
    }

    public List<SensorDataEntity> queryAllRealData(ThingSensorTemHumDBType type, long startTime, long endTime) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            return tem.getSensorDataDao().queryRealData(startTime, endTime);
        }
        if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            return hum.getSensorDataDao().queryRealData(startTime, endTime);
        }
        LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncQueryAllRealData");
        // Returns null, not an empty list, for an absent database or unknown type, so callers must
        // check for null.
        return null;
    }

    public Long queryLatestTimestamp(ThingSensorTemHumDBType type) {
        SensorDatabase tem = this.temDb;
        SensorDatabase hum = this.humDb;
        if (type == ThingSensorTemHumDBType.TEM && tem != null) {
            // The DAO's Long is returned as is; null is also returned when no database serves the
            // type.
            return tem.getSensorDataDao().queryLatestTimestamp();
        }
        if (type == ThingSensorTemHumDBType.HUM && hum != null) {
            return hum.getSensorDataDao().queryLatestTimestamp();
        }
        LogUtil.error("ThingSensorDataCenterDbManager❌❌❌--syncQueryLatestTimestamp");
        return null;
    }

    public ThingSensorDataCenterDbManager(Context context, String dbSuffix, boolean onlyIfExists) {
        // The application context is stored, and both databases are built here by initDatabases,
        // so the manager is usable right after construction.
        this.context = context.getApplicationContext();
        this.dbSuffix = dbSuffix;
        initDatabases(dbSuffix, onlyIfExists);
    }
}
