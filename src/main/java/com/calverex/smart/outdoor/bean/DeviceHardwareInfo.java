/*
 * Pairs a device id with an open, string-keyed map of attributes; @Keep stops code shrinking from
 * removing the members. Both fields stay null until set.
 */
package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class DeviceHardwareInfo {

    private String deviceId;
    private Map<String,Object> deviceInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String,Object> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(Map<String,Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
