/*
 * Holds an abnormal device's id and info text under devId and info, the same JSON keys that
 * AbnormalDeviceBean renames onto deviceId and stateDescription.
 */
package com.tuya.sdk.security.bean.armed;

/**
 * 异常设备信息
 */
public class DpAbnormalBean {
    /**
     * 设备id
     */
    public String devId;
    /**
     * 异常info
     */
    public String info;

    public String getDevId() {
        return devId;
    }

    public String getInfo() {
        return info;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
