/*
 * Declares the Room database at schema version 1 over three tables: raw readings, per-day
 * aggregates and start/end record pairs. A single DAO from getSensorDataDao serves all three
 * tables.
 */
package com.calverex.sensor.dataCenter.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.calverex.sensor.dataCenter.db.dao.SensorDataDao;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

@Database(entities = {SensorDataEntity.class, SensorDayDataEntity.class, SensorDataRecordEntity.class}, version = 1)
public abstract class SensorDatabase extends RoomDatabase {
    public abstract SensorDataDao getSensorDataDao();
}
