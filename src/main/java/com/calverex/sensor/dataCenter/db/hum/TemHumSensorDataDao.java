/*
 * Declares the sample table's queries. deleteAll gives the number of rows removed, and getAll
 * reads the whole table.
 */
package com.calverex.sensor.dataCenter.db.hum;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The samples' queries, as {@link TemHumSensorDataDao_Impl} runs them.
 */
@Dao
public interface TemHumSensorDataDao {
    /**
     * A sample that clashes with a stored row on the table's key replaces that row. The returned
     * ids follow the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAndReturnIds(List<TemHumSensorData> timeStamp);

    @Query("DELETE FROM TemHumSensorData")
    Integer deleteAll();

    @Query("SELECT * FROM TemHumSensorData")
    List<TemHumSensorData> getAll();

    /**
     * BETWEEN includes both ends: start 100 and end 200 return the samples at 100 and at 200.
     */
    @Query("SELECT * FROM  TemHumSensorData where timeStamp between :start and :end")
    List<TemHumSensorData> queryBetween(long start, long end);
}
