/*
 * Summarises devices for arming in three groups: crash, leaving and staying. Each group has a
 * count and a separate yes-or-no flag.
 */
package com.calverex.sdk.security.bean.armed;

/**
 * @Description 布防的设备信息
 */
public class ArmDeviceBean {
    /**
     * Each count and its flag are independent fields. No setter updates one when the other
     * changes, so a flag can be true while its count is 0.
     */
    private int crashDeviceNum;
    private boolean hasCrashDevice;

    private boolean hasLeavingDevice;

    private boolean hasStayingDevice;

    private int leavingDeviceNum;
    private int stayingDeviceNum;

    public int getCrashDeviceNum() {
        return crashDeviceNum;
    }

    public int getLeavingDeviceNum() {
        return leavingDeviceNum;
    }

    public int getStayingDeviceNum() {
        return stayingDeviceNum;
    }

    /**
     * The is prefix on a has name gives the bean property hasCrashDevice, matching
     * setHasCrashDevice; the other two flags follow the same pattern.
     */
    public boolean isHasCrashDevice() {
        return hasCrashDevice;
    }

    public boolean isHasLeavingDevice() {
        return hasLeavingDevice;
    }

    public boolean isHasStayingDevice() {
        return hasStayingDevice;
    }

    public void setCrashDeviceNum(int crashDeviceNum) {
        this.crashDeviceNum = crashDeviceNum;
    }

    public void setHasCrashDevice(boolean hasCrashDevice) {
        this.hasCrashDevice = hasCrashDevice;
    }

    public void setHasLeavingDevice(boolean hasLeavingDevice) {
        this.hasLeavingDevice = hasLeavingDevice;
    }

    public void setHasStayingDevice(boolean hasStayingDevice) {
        this.hasStayingDevice = hasStayingDevice;
    }

    public void setLeavingDeviceNum(int leavingDeviceNum) {
        this.leavingDeviceNum = leavingDeviceNum;
    }

    public void setStayingDeviceNum(int stayingDeviceNum) {
        this.stayingDeviceNum = stayingDeviceNum;
    }
}
