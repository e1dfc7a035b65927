/*
 * Holds two delay values and a mode kept as free text. Unlike HomeDelayTimeBean, the mode is not
 * limited to ModeType constants, so any string, including null, is kept as given.
 */
package com.calverex.sdk.security.bean.setting;

public class DelayDateBean {
    /**
     * An int with no unit or range enforced here, which reads 0 when unset.
     */
    private int alarmDelayTime;
    private int enableDelayTime;
    private String mode;

    public int getAlarmDelayTime() {
        return alarmDelayTime;
    }

    public int getEnableDelayTime() {
        return enableDelayTime;
    }

    public String getMode() {
        return mode;
    }

    public void setAlarmDelayTime(int alarmDelayTime) {
        this.alarmDelayTime = alarmDelayTime;
    }

    public void setEnableDelayTime(int enableDelayTime) {
        this.enableDelayTime = enableDelayTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
