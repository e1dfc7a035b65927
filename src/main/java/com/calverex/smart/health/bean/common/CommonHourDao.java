/*
 * Declares the reads and writes of CommonHourData rows by device, health type, code and hour
 * string or time range.
 */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's CommonHourData access (CommonHourDao_Impl).
 */
@Dao
public interface CommonHourDao {
    void insert(CommonHourData... t);

    void update(CommonHourData... t);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    /**
     * deleteDay takes an hour string as its last argument, matching CommonHourData's hour field.
     */
    void deleteDay(String devId, String healthType, String healthCode, String hour);

    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long start, long end, int offset, int limit);

    /**
     * One row for one hour string; the range overloads return lists, one paged by offset and
     * limit.
     */
    CommonHourData loadData(String devId, String healthType, String healthCode, String hour);

    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long start, long end);

    /**
     * loadStampData has the same parameters as the unpaged range loadData.
     */
    List<CommonHourData> loadStampData(String devId, String healthType, String healthCode, long start, long end);
}
