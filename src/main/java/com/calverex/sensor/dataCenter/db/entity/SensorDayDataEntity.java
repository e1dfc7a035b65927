/*
 * Holds, for one day, the lowest and highest sample with their times, and the sum and count of its
 * samples, from which an average follows. Values 20.0, 22.0 and 24.0 give totalValue 66.0,
 * totalCount 3 and an average of 22.0.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One day's summary of a sensor's values (table SENSOR_DAY_DATA), keyed by the day's timestamp.
 */
@Entity(tableName = "SENSOR_DAY_DATA")
public class SensorDayDataEntity {
    @PrimaryKey
    @ColumnInfo(name = "timestamp")
    public long timestamp;
    @ColumnInfo(name = "min_value")
    public double minValue;
    @ColumnInfo(name = "min_timestamp")
    public long minTimestamp;
    @ColumnInfo(name = "max_value")
    public double maxValue;
    @ColumnInfo(name = "max_timestamp")
    public long maxTimestamp;
    @ColumnInfo(name = "total_value")
    public double totalValue;
    @ColumnInfo(name = "total_count")
    public int totalCount;
}
