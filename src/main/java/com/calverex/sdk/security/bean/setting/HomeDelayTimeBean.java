/*
 * Same delay pair as DelayDateBean, but with the mode typed as ModeType, so only enum constants or
 * null can be stored.
 */
package com.calverex.sdk.security.bean.setting;

import com.calverex.sdk.security.enums.ModeType;

public class HomeDelayTimeBean {
    private int alarmDelayTime;
    private int enableDelayTime;
    /**
     * Null until setMode is called, because no default mode is assigned.
     */
    private ModeType mode;

    public int getAlarmDelayTime() {
        return alarmDelayTime;
    }

    public int getEnableDelayTime() {
        return enableDelayTime;
    }

    public ModeType getMode() {
        return mode;
    }

    public void setAlarmDelayTime(int alarmDelayTime) {
        this.alarmDelayTime = alarmDelayTime;
    }

    public void setEnableDelayTime(int enableDelayTime) {
        this.enableDelayTime = enableDelayTime;
    }

    public void setMode(ModeType mode) {
        this.mode = mode;
    }
}
