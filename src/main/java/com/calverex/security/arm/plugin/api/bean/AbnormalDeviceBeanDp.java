/*
 * Mutable holder that pairs a device id and dp value with the room name, device name and display
 * text for that entry. Identity rests only on devId and dp: equals and hashCode ignore the other
 * three fields. So two entries for the same device and dp count as one in a HashSet or HashMap,
 * even when their names or display text differ.
 */
package com.calverex.security.arm.plugin.api.bean;

import java.util.Objects;

public class AbnormalDeviceBeanDp {

    private String devId;
    private String dp;
    private String roomName;
    private String deviceName;
    private String display;

    public AbnormalDeviceBeanDp(String devId, String dp, String roomName, String deviceName, String display) {
        this.devId = devId;
        this.dp = dp;
        this.roomName = roomName;
        this.deviceName = deviceName;
        this.display = display;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * devId is part of equals and hashCode, so change it only while this object is not stored in a
     * hash-based set or map.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Hashes exactly the two fields that equals compares, which keeps the equals/hashCode
     * contract; Objects.hash accepts null fields.
     */
    @Override
    public int hashCode() {
        return Objects.hash(devId, dp);
    }

    /**
     * The getClass() comparison means a subclass instance never equals a base instance, even with
     * the same devId and dp.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbnormalDeviceBeanDp that = (AbnormalDeviceBeanDp) o;
        // devId and dp may be null on either side.
        return Objects.equals(devId, that.devId) && Objects.equals(dp, that.dp);
    }
}
