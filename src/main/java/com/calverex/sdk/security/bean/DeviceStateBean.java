package com.calverex.sdk.security.bean;

/**
 * One device's state in a home's armed mode (the mode's states list); "fail" marks a device that
 * could not take the mode.
 */
public class DeviceStateBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
