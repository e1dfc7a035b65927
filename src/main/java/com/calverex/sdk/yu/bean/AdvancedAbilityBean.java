package com.calverex.sdk.yu.bean;

/**
 * One device's advanced ability in the cloud's list (thing.m.device.high.power.list): the device
 * id and the ability's value ("1" when it is on).
 */
public class AdvancedAbilityBean {

    private String devId;
    private String value;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
