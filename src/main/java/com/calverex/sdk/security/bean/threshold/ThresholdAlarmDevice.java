/*
 * Per-device record of a device id and two Integer settings. Because they are boxed, defense and
 * config read null when never set, and auto-unboxing such a null into an int throws
 * NullPointerException.
 */
package com.calverex.sdk.security.bean.threshold;

public class ThresholdAlarmDevice {
    private String deviceId;
    private Integer defense;
    private Integer config;

    public Integer getConfig() {
        return config;
    }

    public Integer getDefense() {
        return defense;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setConfig(Integer config) {
        this.config = config;
    }

    public void setDefense(Integer defense) {
        this.defense = defense;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
