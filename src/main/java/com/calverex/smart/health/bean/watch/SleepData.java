package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's SleepData table (written from SleepDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class SleepData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int deepSleep;
    public int lightSleep;
    public int wakeUp;
    public int totalSleep;
    public int rem;
    public String sleepContent;
    public long gmt_create;
}
