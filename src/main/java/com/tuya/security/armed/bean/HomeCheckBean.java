/*
 * Holds a home's alarm state, mode and security flag. The flag is a boxed Boolean that stays null
 * until set, so unboxing it unchecked throws NullPointerException.
 */
package com.tuya.security.armed.bean;

public class HomeCheckBean {

    private int alarmState;
    private int mode;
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
