/*
 * Declares the sensor store's reads and writes over three tables: single samples, one summary per
 * day, and the time ranges already stored. insertData writes samples and day summaries together;
 * insertRecord marks a range as stored; queryRecord finds a stored range that covers a request.
 */
package com.calverex.sensor.dataCenter.db.dao;

import androidx.room.Dao;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.List;

/**
 * The data centre's one DAO over its three tables (SensorDataDao_Impl).
 */
@Dao
public interface SensorDataDao {
    long countData(long startTime, long endTime);

    void deleteAll();

    SensorDataRecordEntity queryRecord(long startTime, long endTime);

    List<Long> insertData(List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList);

    void insertRecord(SensorDataRecordEntity record);

    /**
     * Returns the samples between startTime and endTime together with the summaries of exactly the
     * listed day timestamps.
     */
    SensorDataResult queryData(long startTime, long endTime, List<Long> dayTimestamps);

    List<SensorDataEntity> queryRealData(long startTime, long endTime);

    Long queryLatestTimestamp();
}
