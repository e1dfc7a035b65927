package com.calverex.smart.health.bean.scale;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's ScaleDayData table (written from ScaleDayDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class ScaleDayData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float weight;
    public float body_r;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
