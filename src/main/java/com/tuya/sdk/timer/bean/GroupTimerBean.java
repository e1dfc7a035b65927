/*
 * Holds one group's id and its list of DpTimerBean timers. The accessors only read or write the
 * public fields, and timers stays null until set.
 */
package com.tuya.sdk.timer.bean;

import java.util.ArrayList;

public class GroupTimerBean {

    public String id;
    public ArrayList<DpTimerBean> timers;

    public String getId() {
        return id;
    }

    public ArrayList<DpTimerBean> getTimers() {
        return timers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimers(ArrayList<DpTimerBean> timers) {
        this.timers = timers;
    }
}
