/*
 * A plain holder with getters and setters only; nothing checks the values, so the strings are null
 * and both flags false until set.
 */
package com.calverex.smart.sharedevice.bean;

/** A gateway's sub-device as the sub-device picker shows it: its name, icon, home, online state and the pick. */
public class ShareSubDeviceBean {
    /**
     * Equality is not overridden, so two beans with the same id are still different objects to any
     * list lookup.
     */
    private String deviceId;
    private String deviceName;
    private String deviceIcon;
    private String deviceBelongHome;
    /**
     * Both flags start false, so a new bean is shown offline and unpicked until they are set; the
     * pick lives on the bean itself.
     */
    private boolean online;
    private boolean selected;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceBelongHome() {
        return deviceBelongHome;
    }

    public void setDeviceBelongHome(String deviceBelongHome) {
        this.deviceBelongHome = deviceBelongHome;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
