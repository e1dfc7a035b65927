/*
 * Element type of the list that HostingBusiness.queryHostingCameraStatus delivers, holding a
 * device id, an integer state and a camera flag.
 */
package com.calverex.security.vas.setting.hosting.business.bean;

/**
 * camera list bean
 */
public class HostingCameraBean {
    private String deviceId;
    private int state;
    /**
     * This flag is read through isCamera() but written through setIsCamera(), so the two accessor
     * names differ.
     */
    private boolean isCamera;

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

    public void setIsCamera(boolean camera) {
        isCamera = camera;
    }

    public void setState(int state) {
        this.state = state;
    }
}
