package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's CommonHourData table (written from CommonHourDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class CommonHourData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public float sum;
    public float max;
    public float min;
    public float rec;
    public int count;
    public float avg;
    public int scale;
    public long gmt_create;
    public long gmt_modified;
    public String hour;
}
