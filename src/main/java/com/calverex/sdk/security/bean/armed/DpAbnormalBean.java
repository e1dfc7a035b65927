/*
 * Pairs a device id with info text; its field names match the devId and info keys that
 * AbnormalDeviceBean maps by annotation.
 */
package com.calverex.sdk.security.bean.armed;

public class DpAbnormalBean {
    private String devId ;

    private String info ;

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
