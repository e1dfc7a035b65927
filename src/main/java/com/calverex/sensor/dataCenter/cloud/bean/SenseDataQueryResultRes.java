package com.calverex.sensor.dataCenter.cloud.bean;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;

/**
 * The cloud's answer to the sense data query: how many samples the time range holds, and the page
 * of samples asked for (each a value at its timestamp, as the data centre stores them).
 */
public class SenseDataQueryResultRes {
    private long total;
    private SensorDataEntity[] dataList = new SensorDataEntity[0];

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public SensorDataEntity[] getDataList() {
        return dataList;
    }

    public void setDataList(SensorDataEntity[] dataList) {
        this.dataList = dataList;
    }
}
