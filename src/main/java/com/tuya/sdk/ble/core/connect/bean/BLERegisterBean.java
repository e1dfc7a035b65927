/*
 * Carries only a device id, exposed both as a public field and through a getter and setter.
 */
package com.tuya.sdk.ble.core.connect.bean;

/**
 * @name BLERegisterBean
 * @description 蓝牙注册的Bean
 */

public class BLERegisterBean {
    public String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

}
