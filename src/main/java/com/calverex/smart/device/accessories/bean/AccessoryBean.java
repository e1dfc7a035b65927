package com.calverex.smart.device.accessories.bean;

/**
 * One accessory (fitting) of a device as the cloud lists it: its key, its own device id when it
 * has one, and its MAC address.
 */
public class AccessoryBean {

    private String key;
    private String devId;
    private String mac;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
