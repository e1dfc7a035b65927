/*
 * Carries a mode, an alarm state and a securityHome flag. securityHome is a boxed Boolean, so
 * unlike the two ints, which default to 0, it stays null when unset, and unboxing it then throws
 * NullPointerException.
 */
package com.calverex.security.armed.bean;

public class HomeCheckBean {

    private int mode;
    private int alarmState;
    private Boolean securityHome;

    public int getAlarmState() {
        return alarmState;
    }

    public int getMode() {
        return mode;
    }

    public Boolean getSecurityHome() {
        return securityHome;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecurityHome(Boolean securityHome) {
        this.securityHome = securityHome;
    }
}
