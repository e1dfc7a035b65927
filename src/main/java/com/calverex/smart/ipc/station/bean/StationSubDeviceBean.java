/*
 * Holds one sub-device of a camera station for display: the SDK device record plus the state shown
 * next to it, which is a cached cover bitmap, a snapshot string, three battery-related integers
 * and a message-dot flag. Every field is set and read only through plain accessors, with no
 * checks.
 */
package com.calverex.smart.ipc.station.bean;

import android.graphics.Bitmap;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.SoftReference;

public class StationSubDeviceBean {

    private DeviceBean deviceBean;

    /**
     * A soft reference lets the garbage collector reclaim the bitmap under memory pressure, so
     * get() can return null even after a cover was set; the reference itself is also null until
     * setCoverSoftRef is called.
     */
    private SoftReference<Bitmap> coverSoftRef;

    private String snapshot;

    /**
     * The three electric values default to 0 until set, and the setters accept any int without
     * range checks.
     */
    private int electricMode;

    private int electricValue;

    private int electricReportCap;


    //消息通知点
    private boolean showMsgDot = false;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public SoftReference<Bitmap> getCoverSoftRef() {
        return coverSoftRef;
    }

    public void setCoverSoftRef(SoftReference<Bitmap> coverSoftRef) {
        this.coverSoftRef = coverSoftRef;
    }

    public boolean isShowMsgDot() {
        return showMsgDot;
    }

    public void setShowMsgDot(boolean showMsgDot) {
        this.showMsgDot = showMsgDot;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public int getElectricMode() {
        return electricMode;
    }

    public void setElectricMode(int electricMode) {
        this.electricMode = electricMode;
    }

    public int getElectricValue() {
        return electricValue;
    }

    public void setElectricValue(int electricValue) {
        this.electricValue = electricValue;
    }
    public int getElectricReportCap() {
        return electricReportCap;
    }

    public void setElectricReportCap(int electricReportCap) {
        this.electricReportCap = electricReportCap;
    }
}
