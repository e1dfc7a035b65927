/*
 * Carries a home's alarm countdown, alarm state, alarm voice, home id, mode and online state;
 * numeric fields read as 0 and homeId as null until set.
 */
package com.tuya.security.armed.bean;

public class HomeInfoBean {

    /**
     * Kept as long, unlike the other numeric fields, so values beyond the int range fit.
     */
    private long alarmCountdown;
    private int alarmState;
    private int alarmVoice;
    /**
     * The home id is held as a string here, not as a number.
     */
    private String homeId;
    private int mode;
    private int onlineState;

    public long getAlarmCountdown() {
        return alarmCountdown;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public int getAlarmVoice() {
        return alarmVoice;
    }

    public String getHomeId() {
        return homeId;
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

    public void setAlarmVoice(int alarmVoice) {
        this.alarmVoice = alarmVoice;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }
}
