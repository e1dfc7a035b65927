/*
 * Declares the reads and writes of OxiAvgData rows by user, device, day string or from and to
 * times.
 */
package com.calverex.smart.health.bean.oxi;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's OxiAvgData access (OxiAvgDao_Impl).
 */
@Dao
public interface OxiAvgDao {
    void insert(OxiAvgData... avgData);

    void update(OxiAvgData... avgData);

    void deleteUser(String userId);

    void deleteDevice(String devId);

    /**
     * deleteDay is keyed by user and day string, without a device.
     */
    void deleteDay(String userId, String day);

    int count(String userId);

    /**
     * Counts by user alone, or by user, device and a from and to range.
     */
    int count(String userId, String devId, long from, long to);

    List<OxiAvgData> loadData(String userId, String devId, int offset, int limit);

    List<OxiAvgData> loadData(String userId, String devId, long from, long to, int offset, int limit);

    List<OxiAvgData> loadData(String userId, String devId, long from, long to);

    OxiAvgData loadDayData(String userId, String devId, String day);

    /**
     * loadMoonData's one string argument is named pregix; it returns a list where loadDayData
     * returns one row.
     */
    List<OxiAvgData> loadMoonData(String userId, String devId, String pregix);
}
