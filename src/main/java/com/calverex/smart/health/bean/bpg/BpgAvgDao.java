/*
 * Declares the reads and writes of BpgAvgData rows by user, device, day string or time range.
 */
package com.calverex.smart.health.bean.bpg;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's BpgAvgData access (BpgAvgDao_Impl).
 */
@Dao
public interface BpgAvgDao {
    void insert(BpgAvgData... datas);

    void update(BpgAvgData... datas);

    /**
     * The deletes take different keys: a user id, a device id, or a user with a day string.
     */
    void deleteUser(String userId);

    void deleteDevice(String devId);

    void deleteDay(String userId, String day);

    int count(String user_id);

    /**
     * Counts by user alone, or by user, device and a start and end time.
     */
    int count(String user_id, String dev_id, long startTime, long endTime);

    /**
     * offset and limit page the list; the overload without them returns the whole range.
     */
    List<BpgAvgData> loadData(String user_id, String dev_id, long startTime, long endTime, int offset, int limit);

    List<BpgAvgData> loadData(String user_id, String dev_id, long startTime, long endTime);

    List<BpgAvgData> loadMoonData(String user_id, String dev_id, String month);

    List<BpgAvgData> loadData(String user_id, String dev_id, int offset, int limit);

    /**
     * One row for a day string, where loadMoonData takes a month string and returns a list.
     */
    BpgAvgData loadDayData(String user_id, String dev_id, String day);
}
