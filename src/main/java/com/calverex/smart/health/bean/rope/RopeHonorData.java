package com.calverex.smart.health.bean.rope;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the health database's RopeHonorData table (written from RopeHonorDao_Impl: no Room compiler runs).
 */
@Entity(primaryKeys = {"uuid"})
public class RopeHonorData {
    @NonNull
    public String uuid = "";
    public String userId;
    public String product_id;
    public int challenge_level;
    public int challenge_size;
    public long gmt_modified;
    public long gmt_create;
    public String ext_info;
}
