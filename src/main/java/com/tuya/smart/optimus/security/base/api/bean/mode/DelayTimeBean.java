/*
 * Carries the two int delay values that ITuyaSecurityModeSetting.getDelayTime delivers; both start
 * at 0 and are stored without checks.
 */
package com.tuya.smart.optimus.security.base.api.bean.mode;

public class DelayTimeBean {
    private int enableDelayTime;
    private int alarmDelayTime;

    public int getEnableDelayTime() {
        return enableDelayTime;
    }

    public void setEnableDelayTime(int enableDelayTime) {
        this.enableDelayTime = enableDelayTime;
    }

    public int getAlarmDelayTime() {
        return alarmDelayTime;
    }

    public void setAlarmDelayTime(int alarmDelayTime) {
        this.alarmDelayTime = alarmDelayTime;
    }
}
