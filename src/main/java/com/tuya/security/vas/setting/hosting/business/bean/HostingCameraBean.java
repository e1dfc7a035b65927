/*
 * Stores a device id, an int state and a camera flag, each set and read independently with no
 * validation.
 */
package com.tuya.security.vas.setting.hosting.business.bean;

public class HostingCameraBean {
    private boolean isCamera;
    private String deviceId;
    private int state;

    public String getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Setter and getter for the flag are named setIsCamera and isCamera, so callers must use these
     * exact names.
     */
    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public void setState(int state) {
        this.state = state;
    }
}
