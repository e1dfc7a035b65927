/*
 * Holds what a station screen needs for one sub-device: the device, a snapshot string, a
 * message-dot flag and three electric integers. Each is read and written through a plain getter
 * and setter that does no checks.
 */
package com.tuya.smart.ipc.station.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class StationSubDeviceBean {
    private boolean showMsgDot;
    private DeviceBean deviceBean;
    private String snapshot;
    private int electricReportCap;
    private int electricValue;
    private int electricMode;

    public StationSubDeviceBean() {
        // A Java boolean field already starts as false, so this only makes the starting state
        // explicit; the other fields start at null or 0 until a setter runs.
        showMsgDot = false;
    }
    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public boolean isShowMsgDot() {
        return showMsgDot;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setShowMsgDot(boolean showMsgDot) {
        this.showMsgDot = showMsgDot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public int getElectricReportCap() {
        return electricReportCap;
    }

    public void setElectricReportCap(int electricReportCap) {
        this.electricReportCap = electricReportCap;
    }

    public int getElectricValue() {
        return electricValue;
    }

    public void setElectricValue(int electricValue) {
        this.electricValue = electricValue;
    }

    public int getElectricMode() {
        return electricMode;
    }

    public void setElectricMode(int electricMode) {
        this.electricMode = electricMode;
    }
}
