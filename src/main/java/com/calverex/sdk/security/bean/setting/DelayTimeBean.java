/*
 * Minimal pair of delay values, the DelayDateBean fields without a mode. Both ints default to 0
 * and are stored without checks.
 */
package com.calverex.sdk.security.bean.setting;

public class DelayTimeBean {
    private int alarmDelayTime;
    private int enableDelayTime;

    public int getAlarmDelayTime() {
        return alarmDelayTime;
    }

    public int getEnableDelayTime() {
        return enableDelayTime;
    }

    public void setAlarmDelayTime(int alarmDelayTime) {
        this.alarmDelayTime = alarmDelayTime;
    }

    public void setEnableDelayTime(int enableDelayTime) {
        this.enableDelayTime = enableDelayTime;
    }
}
