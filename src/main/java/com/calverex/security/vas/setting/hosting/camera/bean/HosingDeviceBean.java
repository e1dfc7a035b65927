/*
 * Holds a device id with integer state and type codes, all set by the single constructor and
 * changeable afterwards through setters. It implements Serializable, and its fields are only a
 * String and ints.
 */
package com.calverex.security.vas.setting.hosting.camera.bean;

import java.io.Serializable;

/**
 * camera/sensor list bean
 */
public class HosingDeviceBean implements Serializable {
    private String deviceId;
    private int state;
    private int type;

    /**
     * No no-argument constructor is declared, so every instance must be built with all three
     * values.
     */
    public HosingDeviceBean(String deviceId,int state,int type){
        this.deviceId = deviceId;
        this.state = state;
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
