package com.calverex.smart.health.bean.bpg;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's BpgAvgData table (written from BpgAvgDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class BpgAvgData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int sys;
    public int dia;
    public int pulse;
    public String day;
    public int status;
    public long gmt_modified;
    public long gmt_create;
}
