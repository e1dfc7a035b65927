/*
 * Holds a device id, a state and a type, set together by the only constructor and changeable
 * afterwards through setters.
 */
package com.tuya.security.vas.setting.hosting.camera.bean;

import java.io.Serializable;

public class HosingDeviceBean implements Serializable {

    private String deviceId;
    private int state;
    private int type;

    /**
     * Declaring this constructor removes the implicit no-argument one, so frameworks that
     * instantiate through a no-arg constructor cannot create this class.
     */
    public HosingDeviceBean(String deviceId, int state, int type) {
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
