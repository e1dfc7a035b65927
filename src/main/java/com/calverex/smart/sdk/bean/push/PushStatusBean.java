/*
 * Mutable holder pairing a device id with a push-enabled flag, both kept as plain strings and read
 * or written through accessors with no checks or defaults.
 */
package com.calverex.smart.sdk.bean.push;

public class PushStatusBean {
    private String deviceId;
    private String isPushEnable;

    public PushStatusBean() {
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getIsPushEnable() {
        return this.isPushEnable;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
