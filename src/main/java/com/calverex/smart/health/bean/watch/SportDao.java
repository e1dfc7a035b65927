/*
 * Declares the reads and writes of SportData rows by device, uuid, health types or time range.
 */
package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's SportData access (SportDao_Impl).
 */
@Dao
public interface SportDao {
    void insert(SportData... sportDataList);

    void deleteDevice(String devId);

    void deleteUUid(String[] uuids);

    /**
     * loadAllData pages a device's rows with no type argument, while loadData below pages by a
     * healthType array.
     */
    List<SportData> loadAllData(String devId, int offset, int limit);

    List<SportData> loadData(String devId, String[] healthType, int offset, int limit);

    SportData loadUUidData(String uuid);

    int count(String devId);

    /**
     * Counts match that pair: by device, or by device and a healthType array.
     */
    int count(String devId, String[] healthType);

    List<SportData> loadData(String devId, long startTime, long endTime, int offset, int limit);

    List<SportData> loadData(String devId, long startTime, long endTime);

    /**
     * A single row for a device and a startTime.
     */
    SportData loadData(String devId, long startTime);
}
