package com.calverex.security.vas.setting.alarm_platform.bean;

/**
 * The monitoring service's state, as the alarm platform business asks it of the cloud: 2 on, 0 off (as the
 * monitoring switch saves it).
 */
public class MonitorServiceStateBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
