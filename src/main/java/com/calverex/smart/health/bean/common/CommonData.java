package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's CommonData table (written from CommonDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class CommonData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public String healthValue;
    public String day;
    public String hour;
    public int scale;
    public long gmt_create;
    public long gmt_modified;
}
