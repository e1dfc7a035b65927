/*
 * Holds a home's id, mode, alarm state, alarm voice, alarm countdown and online state as plain
 * fields with getters and setters, and does no checks or conversion.
 */
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class HomeInfoBean {
    private String homeId;
    private int mode;
    private int alarmState;
    private int alarmVoice;
    /**
     * The countdown is the only long field; the other numeric fields are ints, and every numeric
     * field reads 0 until set, while homeId reads null.
     */
    private long alarmCountdown;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public int getAlarmVoice() {
        return alarmVoice;
    }

    public void setAlarmVoice(int alarmVoice) {
        this.alarmVoice = alarmVoice;
    }

    public long getAlarmCountdown() {
        return alarmCountdown;
    }

    public void setAlarmCountdown(long alarmCountdown) {
        this.alarmCountdown = alarmCountdown;
    }

    /**
     * Declared after the other accessors but it is an ordinary field like them, and it stays 0
     * until setOnlineState is called.
     */
    private int onlineState;

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }
}
