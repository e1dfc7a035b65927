/*
 * Groups a list of CPUDataBean samples with lowest, top and increment figures; the two extremes
 * are stored as doubles but read back rounded to int.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

import java.util.ArrayList;

public class CPUResponseBean {
    private double lowest;
    private double top;
    private int increment;
    /**
     * Starts as an empty list, and getList returns this same list rather than a copy, so changes
     * made through it show up in the bean.
     */
    private ArrayList<CPUDataBean> list = new ArrayList<>();

    public CPUResponseBean() {
    }

    public int getIncrement() {
        return this.increment;
    }

    public ArrayList<CPUDataBean> getList() {
        return this.list;
    }

    public int getLowest() {
        // Math.round rounds half up, so a lowest of 12.5 reads as 13 and 12.4 as 12, while
        // toString prints the unrounded double.
        return (int)Math.round(this.lowest);
    }

    public int getTop() {
        return (int)Math.round(this.top);
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public void setList(ArrayList<CPUDataBean> list) {
        this.list = list;
    }

    public void setLowest(double lowest) {
        this.lowest = lowest;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public String toString() {
        return "CpuResponseBean{list=" + this.list + ", lowest=" + this.lowest + ", top=" + this.top + ", increment=" + this.increment + '}';
    }
}
