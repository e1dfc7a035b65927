/*
 * Declares the reads and writes of BpgData rows by uuid, user, device, day string or creation
 * time.
 */
package com.calverex.smart.health.bean.bpg;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's BpgData access (BpgDao_Impl).
 */
@Dao
public interface BpgDao {
    void insert(BpgData... users);

    void update(BpgData... users);

    /**
     * updateUsers takes a creation time and a user id rather than rows, unlike the varargs update.
     */
    void updateUsers(long timeCreate, String tempUserId);

    void deleteUser(String userId);

    void deleteDevice(String devId);

    void deleteUUid(String uuid);

    /**
     * The array overload of deleteUUid removes several uuids in one call.
     */
    void deleteUUid(String[] uuids);

    int count(String userId, String devId);

    int count(String userId, String devId, long start, long end);

    /**
     * A single row for a device and an exact gmtCreate, unlike the list overloads below.
     */
    BpgData loadData(String devId, long gmtCreate);

    List<BpgData> loadData(String userId, int offset, int limit);

    List<BpgData> loadData(String userId, String devId, int offset, int limit);

    List<BpgData> loadData(String userId, String devId, long start, long end, int offset, int limit);

    BpgData loadUUidData(String uuid);

    /**
     * loadDayData matches a day string; loadTimeData takes start and end times and has no paging.
     */
    List<BpgData> loadDayData(String userId, String devId, String day);

    List<BpgData> loadTimeData(String userId, String devId, long start, long end);
}
