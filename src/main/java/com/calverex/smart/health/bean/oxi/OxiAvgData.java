package com.calverex.smart.health.bean.oxi;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's OxiAvgData table (written from OxiAvgDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class OxiAvgData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float spo2;
    public float pr;
    public float rr;
    public float pi;
    public String day;
    public int status;
    public long gmt_modified;
    public long measureTime;
}
