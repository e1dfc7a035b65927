package com.calverex.sensor.dataCenter.db.hum;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The temperature and humidity samples' database (one table, schema version 1); Room builds
 * {@link TemHumSensorDataBase_Impl} for it.
 */
@Database(entities = {TemHumSensorData.class}, version = 1)
public abstract class TemHumSensorDataBase extends RoomDatabase {
    public abstract TemHumSensorDataDao getDao();
}
