package com.calverex.smart.health.bean.unit;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A unit chosen for one value name (unitName) of a health device and its bound user.
 */
@Entity
public class UnitData {
    @PrimaryKey
    @NonNull
    public String unitId = "";
    public String devId;
    public String bindUser;
    public String unitName;
    public String unitValue;
}
