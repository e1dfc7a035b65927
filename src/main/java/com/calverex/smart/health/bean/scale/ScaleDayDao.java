/*
 * Declares the reads and writes of ScaleDayData rows by user, device, day string or time range.
 */
package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's ScaleDayData access (ScaleDayDao_Impl).
 */
@Dao
public interface ScaleDayDao {
    /**
     * Counts by user, device and a start and end time, or by user alone below.
     */
    int count(String userId, String devId, long startTime, long endTime);

    int count(String userId);

    /**
     * deleteDay is keyed by user and day string, without a device.
     */
    void deleteDay(String userId, String day);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    void insert(ScaleDayData... scaleDayDataArr);

    List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime);

    /**
     * One row for a day string; loadMoonData takes a month string and returns a list.
     */
    ScaleDayData loadDayData(String userId, String devId, String day);

    List<ScaleDayData> loadMoonData(String userId, String devId, String month);

    void update(ScaleDayData... scaleDayDataArr);

    /**
     * Paged with offset and limit, one overload within a time range and one without.
     */
    List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit);

    List<ScaleDayData> loadData(String userId, String devId, int offset, int limit);
}
