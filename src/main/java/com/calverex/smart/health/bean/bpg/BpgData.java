package com.calverex.smart.health.bean.bpg;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's BpgData table (written from BpgDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class BpgData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int sys;
    public int dia;
    public int pulse;
    public String bpLevel;
    public int arr;
    public String remark;
    public String day;
    public String ext_info;
    public int status;
    public long gmt_modified;
    public long gmt_create;
}
