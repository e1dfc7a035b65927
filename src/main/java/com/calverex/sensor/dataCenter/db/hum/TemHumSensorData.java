/*
 * Room entity for one sensor sample: a timestamp and a float reading.
 */
package com.calverex.sensor.dataCenter.db.hum;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity holding one temperature or humidity sample of the sensor.
 */
@Entity
public class TemHumSensorData {
    /**
     * As primary key, a timestamp appears once per table; the DAO's abort insert fails on a repeat
     * and its replace insert overwrites it.
     */
    @PrimaryKey
    public long timeStamp;
    public float value;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "HumSensorData{" +
                "timeStamp=" + timeStamp +
                ", value=" + value +
                '}';
    }
}
