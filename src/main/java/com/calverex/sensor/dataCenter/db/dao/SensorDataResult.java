package com.calverex.sensor.dataCenter.db.dao;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.List;

/**
 * What a query of a time range gives: the values in it and the summaries of the asked days.
 */
public class SensorDataResult {
    public final List<SensorDataEntity> dataList;
    public final List<SensorDayDataEntity> dayDataList;

    public SensorDataResult(List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        this.dataList = dataList;
        this.dayDataList = dayDataList;
    }
}
