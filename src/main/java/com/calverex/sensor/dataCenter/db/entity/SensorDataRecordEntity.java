package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;

/**
 * A time range whose values were stored (table sensor_data_record).
 */
@Entity(tableName = "sensor_data_record", primaryKeys = {"startTime", "endTime"})
public class SensorDataRecordEntity {
    public long startTime;
    public long endTime;

    public SensorDataRecordEntity(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
