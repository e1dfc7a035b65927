/*
 * Pairs a device id and a room id with a checked flag; unset values read back as null, 0 and
 * false.
 */
package com.tuya.smart.deviceconfig.base.bean;

public class DeviceBaseBean {
    private boolean isChecked;
    private long roomId;
    private String devId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
