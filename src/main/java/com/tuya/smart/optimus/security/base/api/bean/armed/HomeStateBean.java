package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * A gateway's state in an arming or disarming of the home: its device id and the step it is at, as the
 * security page shows it ("-2" not in the mode, "-1" pending, "0" failed, "1" done).
 */
public class HomeStateBean {

    private String deviceId;
    private String state;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
