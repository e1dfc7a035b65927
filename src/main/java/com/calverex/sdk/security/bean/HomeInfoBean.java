/*
 * Holds a home's security snapshot as four plain values: a countdown stored as a long and three
 * int codes. Each value is read and written through its own getter and setter, with no checks or
 * links between them.
 */
package com.calverex.sdk.security.bean;

public class HomeInfoBean {

    /**
     * 布防剩余时间
     */
    private long alarmCountdown;

    /**
     * 报警状态
     */
    private int alarmState;

    /**
     * 模式
     */
    private int mode;

    /**
     * 在线状态
     */
    private int onlineState;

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

    /**
     * Stores the value as given, so a zero or negative countdown is kept unchanged; if it is never
     * set, it reads as 0.
     */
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
