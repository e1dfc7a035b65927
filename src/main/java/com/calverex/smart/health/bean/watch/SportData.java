package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's SportData table (written from SportDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class SportData {
    @NonNull
    public String uuid = "";
    public String devId;
    public int type;
    public String healthType;
    public String sportType;
    public int sportTime;
    public int distance;
    public int calories;
    public int stepCount;
    public int maxRate;
    public int minRate;
    public int avgRate;
    public long startTime;
    public long endTime;
}
