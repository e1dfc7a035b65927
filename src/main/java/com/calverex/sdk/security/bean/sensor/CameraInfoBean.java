/*
 * Mutable data holder that pairs a device id with a CameraBindType and two binding flags. It has
 * no logic, so each getter returns what the matching setter last stored, and unset fields stay
 * null or false.
 */
package com.calverex.sdk.security.bean.sensor;

import com.calverex.sdk.security.enums.CameraBindType;

public class CameraInfoBean {
    private String deviceId;
    /**
     * Null until setType is called, because no default binding type is assigned.
     */
    private CameraBindType type;
    private boolean isBindCloud;
    private boolean isBindSensor;

    public String getDeviceId() {
        return deviceId;
    }

    public CameraBindType getType() {
        return type;
    }

    public boolean isBindCloud() {
        return isBindCloud;
    }

    public boolean isBindSensor() {
        return isBindSensor;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsBindCloud(boolean bindCloud) {
        isBindCloud = bindCloud;
    }

    public void setIsBindSensor(boolean bindSensor) {
        isBindSensor = bindSensor;
    }

    public void setType(CameraBindType type) {
        this.type = type;
    }
}
