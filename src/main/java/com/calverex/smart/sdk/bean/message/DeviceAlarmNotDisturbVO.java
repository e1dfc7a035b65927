package com.calverex.smart.sdk.bean.message;

import java.io.Serializable;

/**
 * One do-not-disturb period for device alarms: from and to ("HH:mm"), the days it repeats on
 * (seven flags from Sunday, "0000000" for a single time, which then also has its start and end as
 * time stamps), and the devices it covers (a JSON array of ids) or all devices.
 */
public class DeviceAlarmNotDisturbVO implements Serializable {

    private long id;
    private String startTime;
    private String endTime;
    private String loops;
    private String devIds;
    private boolean allDevIds;
    private String startTimeStamp;
    private String endTimeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public boolean isAllDevIds() {
        return allDevIds;
    }

    public void setAllDevIds(boolean allDevIds) {
        this.allDevIds = allDevIds;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }
}
