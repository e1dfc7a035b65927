/*
 * Declares the reads and writes of SleepData rows by device, uuid, creation time or time range.
 */
package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's SleepData access (SleepDao_Impl).
 */
@Dao
public interface SleepDao {
    void insert(SleepData... datas);

    void deleteDevice(String devId);

    void deleteUUid(String[] uuids);

    /**
     * Three list reads: paged by offset and limit, paged within a start and end time, or a whole
     * time range.
     */
    List<SleepData> loadData(String devId, int offset, int limit);

    List<SleepData> loadData(String devId, long startTime, long endTime, int offset, int limit);

    List<SleepData> loadData(String devId, long startTime, long endTime);

    /**
     * A single row for a device and an exact gmtCreate.
     */
    SleepData loadData(String devId, long gmtCreate);

    SleepData loadUUidData(String uuid);

    /**
     * loadTimeList returns Long values rather than rows.
     */
    List<Long> loadTimeList(String devId, long startTime, long endTime);
}
