/*
 * Mutable snapshot of one home's state: id, mode, alarm state, alarm countdown, alarm voice and
 * online state. Getters return fields without substitution, so unset numbers read as zero and
 * homeId as null.
 */
package com.calverex.security.armed.bean;

public class HomeInfoBean {

    private String homeId;
    private int mode;
    private int alarmState;
    /**
     * The only long among the numeric fields; its unit is not defined here.
     */
    private long alarmCountdown;
    private int alarmVoice;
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
