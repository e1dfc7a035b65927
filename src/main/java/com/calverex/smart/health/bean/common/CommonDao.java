/*
 * Declares the reads and writes of CommonData rows by uuid, device, health type and code, with
 * time, day or hour keys.
 */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's CommonData access (CommonDao_Impl).
 */
@Dao
public interface CommonDao {
    void insert(CommonData... datas);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    void deleteUUid(String[] uuids);

    CommonData loadUUidData(String uuid);

    /**
     * Three loadData overloads on device, health type and code: by time range, by page and size,
     * or by both.
     */
    List<CommonData> loadData(String devId, String healthType, String healthCode, long start, long end);

    List<CommonData> loadData(String devId, String healthType, String healthCode, int page, int size);

    List<CommonData> loadData(String devId, String healthType, String healthCode, long start, long end, int page, int size);

    List<CommonData> loadData(String devId, long start, long end);

    /**
     * Takes an array of health types, so several types are read over one time range.
     */
    List<CommonData> loadData(String devId, String[] healthType, long start, long end);

    /**
     * Takes a long day and returns a single row, where loadDayData takes a day string and returns
     * a list.
     */
    CommonData loadData(String devId, String healthType, String healthCode, long day);

    /**
     * loadListData takes one health type with an array of health codes.
     */
    List<CommonData> loadListData(String devId, String healthType, String[] healthCodes, int page, int size);

    List<CommonData> loadDayData(String devId, String healthType, String healthCode, String day);

    /**
     * loadHourData matches a String hour, the same type as CommonData's hour field.
     */
    List<CommonData> loadHourData(String devId, String healthType, String healthCode, String hour);
}
