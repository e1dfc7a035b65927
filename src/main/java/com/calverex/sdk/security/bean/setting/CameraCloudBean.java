/*
 * Carries the same device id and binding flags as the sensor camera holder, but keeps the type as
 * a raw int rather than an enum, so nothing here converts or checks it.
 */
package com.calverex.sdk.security.bean.setting;

public class CameraCloudBean {
    private String deviceId;
    /**
     * Reads 0 when never set, and the class gives that value no meaning of its own.
     */
    private int type;
    private boolean isBindCloud;
    private boolean isBindSensor;

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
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

    public void setType(int type) {
        this.type = type;
    }

    public void setIsBindCloud(boolean bindCloud) {
        isBindCloud = bindCloud;
    }

    public void setIsBindSensor(boolean bindSensor) {
        isBindSensor = bindSensor;
    }
}
