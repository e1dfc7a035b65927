/*
 * Carries a device's do-not-disturb alarm settings: a list of repeating entries, one
 * single-occurrence entry and two flags, all filled in through setters.
 */
package com.calverex.smart.home.adv.bean;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.List;

public class HomeAdvNoDisturbBean {
    private List<DeviceAlarmNotDisturbVO> loopAlarmList;
    private DeviceAlarmNotDisturbVO onceAlarm;
    private boolean isLoopValid;
    /**
     * Boxed, so getEmpty returns null until setEmpty is called, unlike isLoopValid, which starts
     * as false; unboxing that null into a boolean throws NullPointerException.
     */
    private Boolean isEmpty;


    public Boolean getEmpty() {
        return isEmpty;
    }

    public List<DeviceAlarmNotDisturbVO> getLoopAlarmList() {
        return loopAlarmList;
    }

    public DeviceAlarmNotDisturbVO getOnceAlarm() {
        return onceAlarm;
    }

    public boolean isLoopValid() {
        return isLoopValid;
    }

    public void setEmpty(Boolean empty) {
        isEmpty = empty;
    }

    public void setLoopAlarmList(List<DeviceAlarmNotDisturbVO> loopAlarmList) {
        this.loopAlarmList = loopAlarmList;
    }

    public void setLoopValid(boolean loopValid) {
        isLoopValid = loopValid;
    }

    public void setOnceAlarm(DeviceAlarmNotDisturbVO onceAlarm) {
        this.onceAlarm = onceAlarm;
    }

}
