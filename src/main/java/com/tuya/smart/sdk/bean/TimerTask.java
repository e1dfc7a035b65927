package com.tuya.smart.sdk.bean;

import java.util.ArrayList;

/**
 * A timer task of a device: its name and on/off state, and its timers (null when it has none).
 */
public class TimerTask {

    private TimerTaskStatus timerTaskStatus;
    private ArrayList<Timer> timerList;

    public TimerTaskStatus getTimerTaskStatus() {
        return timerTaskStatus;
    }

    public void setTimerTaskStatus(TimerTaskStatus timerTaskStatus) {
        this.timerTaskStatus = timerTaskStatus;
    }

    public ArrayList<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(ArrayList<Timer> timerList) {
        this.timerList = timerList;
    }
}
