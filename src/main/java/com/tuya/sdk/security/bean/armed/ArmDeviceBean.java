/*
 * Summarises the devices involved in arming in three categories (intrusion, staying and leaving),
 * each with a boolean flag and an int count. The flag and count of a category are separate fields
 * set independently, so nothing here keeps a flag true exactly when its count is above zero.
 */
package com.tuya.sdk.security.bean.armed;

/**
 * 布防时设备
 */
public class ArmDeviceBean {
    /**
     * 是否有闯入设备
     */
    public boolean hasCrashDevice;
    /**
     * 是否有驻留设备
     */
    public boolean hasStayingDevice;
    /**
     * 是否有离开设备
     */
    public boolean hasLeavingDevice;
    /**
     * 离开设备总数
     */
    public int leavingDeviceNum;
    /**
     * 闯入设备总数
     */
    public int crashDeviceNum;
    /**
     * 驻留设备总数
     */
    public int stayingDeviceNum;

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
     * The getter names add is to the has field names, giving isHasCrashDevice and its two
     * siblings.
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

    /**
     * The counts accept any int, including negative values, because no check is made.
     */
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
