/*
 * Declares the reads and writes of CommonDayData rows by device, health type and code, keyed by
 * day string or start and end stamps.
 */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's CommonDayData access (CommonDayDao_Impl).
 */
@Dao
public interface CommonDayDao {
    void insert(CommonDayData... bloodOxygenData);

    void update(CommonDayData... bloodOxygenData);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    /**
     * deleteDay needs device, health type, health code and day string together.
     */
    void deleteDay(String devId, String healthType, String healthCode, String day);

    /**
     * One row for a day string; the long overloads below take start and end stamps and return
     * lists.
     */
    CommonDayData loadData(String devId, String healthType, String healthCode, String day);

    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startStamp, long endStamp);

    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startStamp, long endStamp, int offset, int limit);

    List<CommonDayData> loadData(String devId, String healthType, long startStamp, long endStamp);

    /**
     * loadDayData returns strings rather than rows, with one overload taking a health type and one
     * without.
     */
    List<String> loadDayData(String devId, String healthType, long startStamp, long endStamp);

    List<String> loadDayData(String devId, long startStamp, long endStamp);

    /**
     * loadMonthData and loadStampData take the same parameters as the unpaged range loadData.
     */
    List<CommonDayData> loadMonthData(String devId, String healthType, String healthCode, long startStamp, long endStamp);

    List<CommonDayData> loadStampData(String devId, String healthType, String healthCode, long startStamp, long endStamp);
}
