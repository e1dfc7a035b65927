/*
 * Holds a home's security state in four public fields (mode, online state, master alarm switch and
 * arming countdown), each also reachable through a plain getter and setter that do no checks or
 * conversion.
 */
package com.tuya.sdk.security.bean;

/**
 * <p>home设备信息
 */
public class HomeInfoBean {

    /**
     * 安防模式
     */
    public int mode;

    /**
     * 在线状态
     */
    public int onlineState;

    /**
     * 安防总开关
     */
    public int alarmState;

    /**
     * 布防倒计时
     */
    public long alarmCountdown;

    /**
     * The countdown is stored as a long, unlike the three int state fields, and its unit is not
     * fixed by this class.
     */
    public long getAlarmCountdown() {
        return alarmCountdown;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public int getMode() {
        return mode;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setAlarmCountdown(long alarmCountdown) {
        this.alarmCountdown = alarmCountdown;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }
}
