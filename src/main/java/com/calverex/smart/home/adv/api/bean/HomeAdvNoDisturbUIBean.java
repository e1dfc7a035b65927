/*
 * Holds one no-disturb window as values ready for display: start and end time strings, whether it
 * repeats and on which days as one string, whether the 24-hour format applies and whether the end
 * falls on the next day. Nothing is parsed or checked here.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

public class HomeAdvNoDisturbUIBean implements Serializable {
    /**
     * All flags are boxed and start null, so unboxing one into a boolean before it is set throws
     * NullPointerException.
     */
    private Boolean isLoop;
    private Boolean is24HourFormat;
    /**
     * Kept as given; no format is enforced on either time string.
     */
    private String startTime;
    private String endTime;
    private Boolean isNextDay;
    private String loopDayStr;

    public String getEndTime() {
        return endTime;
    }

    public Boolean getIs24HourFormat() {
        return is24HourFormat;
    }

    public Boolean getLoop() {
        return isLoop;
    }

    public String getLoopDayStr() {
        return loopDayStr;
    }

    public Boolean getNextDay() {
        return isNextDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIs24HourFormat(Boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    public void setLoop(Boolean loop) {
        isLoop = loop;
    }

    public void setLoopDayStr(String loopDayStr) {
        this.loopDayStr = loopDayStr;
    }

    public void setNextDay(Boolean nextDay) {
        isNextDay = nextDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "HomeAdvNoDisturbUIBean{" +
                "isLoop=" + isLoop +
                ", is24HourFormat=" + is24HourFormat +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isNextDay=" + isNextDay +
                ", loopDayStr='" + loopDayStr + '\'' +
                '}';
    }
}
