/*
 * Holds one abnormal device data point with its room name, device name and display text. Identity
 * rests on devId and dp alone, so entries that differ only in names or display are equal and
 * collapse to one in a hash set or map.
 */
package com.tuya.security.armed.bean;

import java.util.Objects;

/**
 * 异常设备
 */
public class AbnormalDeviceBeanDp {

    /**
     * Defaults to empty, but the constructor and setter can store null; equals accepts null.
     */
    private String dp = "";
    private String roomName;
    private String deviceName;
    private String display;
    private String devId;

    public AbnormalDeviceBeanDp(String devId, String dp, String roomName, String deviceName, String display) {
        this.devId = devId;
        this.dp = dp;
        this.roomName = roomName;
        this.deviceName = deviceName;
        this.display = display;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        AbnormalDeviceBeanDp that = (AbnormalDeviceBeanDp) o;
        return Objects.equals(devId, that.devId) && Objects.equals(dp, that.dp);
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDisplay() {
        return display;
    }

    public String getDp() {
        return dp;
    }

    public String getRoomName() {
        return roomName;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals; changing devId or dp while the object sits in
        // a hash-based collection leaves it under its old hash.
        return Objects.hash(devId, dp);
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
