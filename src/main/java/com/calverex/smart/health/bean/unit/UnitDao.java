/*
 * Stores and reads the unit chosen for each value name of a device and its bound user through Room
 * annotations.
 */
package com.calverex.smart.health.bean.unit;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The health database's units (UnitDao_Impl).
 */
@Dao
public interface UnitDao {
    /**
     * REPLACE makes inserting a row with an existing unitId overwrite that row, so insertUnit also
     * serves to change a unit.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUnit(UnitData... units);

    /**
     * Update matches rows by the unitId primary key; a unitId not in the table changes nothing.
     */
    @Update
    void updateUnit(UnitData... units);

    /**
     * Room binds by parameter name, so the signature order devId, bindUser, unitName need not
     * follow the query; returns null when no row matches.
     */
    @Query("SELECT * FROM UnitData WHERE devId=:devId and unitName=:unitName and bindUser=:bindUser")
    UnitData getUnit(String devId, String bindUser, String unitName);

    /**
     * All units of a device and bound user; an empty list when none.
     */
    @Query("SELECT * FROM UnitData WHERE devId=:devId and bindUser=:bindUser")
    List<UnitData> getUnitList(String devId, String bindUser);
}
