package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sensor value at its timestamp (table SENSOR_DATA); from tells where the value came from.
 */
@Entity(tableName = "SENSOR_DATA")
public class SensorDataEntity {
    @PrimaryKey
    @ColumnInfo(name = "timestamp")
    public long timestamp;
    @ColumnInfo(name = "value")
    public double value;
    @ColumnInfo(name = "from")
    public int from;

    public SensorDataEntity() {
    }

    public SensorDataEntity(long timestamp, double value, int from) {
        this.timestamp = timestamp;
        this.value = value;
        this.from = from;
    }
}
