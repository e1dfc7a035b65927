/*
 * Pairs a device id with an info string, each with a plain getter and setter and null until set.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

public class DpAbnormalBean {

    private String devId;
    private String info;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
