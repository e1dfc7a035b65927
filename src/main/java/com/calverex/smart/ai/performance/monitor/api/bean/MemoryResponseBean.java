/*
 * Bundles a list of MemoryDataBean samples with lowest, top and device values, which are stored as
 * doubles and read back rounded, plus an int increment. It has no toString override, unlike the
 * other response beans.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

import java.util.ArrayList;

public class MemoryResponseBean {
    private double lowest;
    private double top;
    private int increment;
    private double device;
    /**
     * Starts empty; getList returns this same list rather than a copy.
     */
    private ArrayList<MemoryDataBean> list = new ArrayList<>();

    public MemoryResponseBean() {
    }

    public int getDevice() {
        // A device value of 5.5 reads as 6, since Math.round rounds halves up.
        return (int)Math.round(this.device);
    }

    public int getIncrement() {
        return this.increment;
    }

    public ArrayList<MemoryDataBean> getList() {
        return this.list;
    }

    public int getLowest() {
        return (int)Math.round(this.lowest);
    }

    public int getTop() {
        return (int)Math.round(this.top);
    }

    public void setDevice(double device) {
        this.device = device;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public void setList(ArrayList<MemoryDataBean> list) {
        this.list = list;
    }

    public void setLowest(double lowest) {
        this.lowest = lowest;
    }

    public void setTop(double top) {
        this.top = top;
    }
}
