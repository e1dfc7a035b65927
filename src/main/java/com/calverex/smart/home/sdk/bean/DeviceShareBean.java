/*
 * A plain data holder with one getter and setter per field and no logic. Every field starts at
 * Java's default, null or false, until its setter is called.
 */
package com.calverex.smart.home.sdk.bean;

/**
 * One device that a user shares: its id, name, icon, home and room, and whether the share is on
 * and only for a time.
 */
public class DeviceShareBean {

    private String devId;
    private String deviceName;
    private String homeName;
    private String iconUrl;
    /**
     * The room is kept as a String, not as a RoomBean or a room id.
     */
    private String room;
    /**
     * share and tempShare are independent flags; nothing here keeps them consistent, so a reader
     * sees whatever was last set.
     */
    private boolean share;
    private boolean tempShare;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isTempShare() {
        return tempShare;
    }

    public void setTempShare(boolean tempShare) {
        this.tempShare = tempShare;
    }
}
