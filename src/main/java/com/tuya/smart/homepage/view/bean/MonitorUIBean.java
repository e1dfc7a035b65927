/*
 * Carries a monitoring warning made of a level from the LEVEL_ constants, a timestamp and a
 * warning id, as a Serializable value. Level starts at LEVEL_NOTIFY and timestamp at -1. equals
 * and hashCode use only timestamp and wornId, and toString prints all three fields.
 */
package com.tuya.smart.homepage.view.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 监控预警
 */
public class MonitorUIBean implements Serializable {

    public static final int LEVEL_NOTIFY = 1;//一般提示
    public static final int LEVEL_SLIGHT = 2;//轻度预警
    public static final int LEVEL_SERIOUS = 3;//严重预警
    public static final int LEVEL_MONITORING = -1;//区域正在监测中

    private static final long serialVersionUID = 1L;

    private int level = LEVEL_NOTIFY;
    private long timestamp = -1;
    private String wornId;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public String getWornId() {
        return wornId;
    }

    public void setWornId(String wornId) {
        this.wornId = wornId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonitorUIBean)) return false;
        MonitorUIBean that = (MonitorUIBean) o;
        // Level is left out: beans with timestamp 100 and wornId w1 but levels 1 and 3 are equal
        // and hash alike.
        return timestamp == that.timestamp && Objects
                .equals(wornId, that.wornId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, wornId);
    }

    @Override
    public String toString() {
        return "MonitorUIBean{" +
                "level=" + level +
                ", timestamp=" + timestamp +
                ", wornId='" + wornId + '\'' +
                '}';
    }
}
