/*
 * Bundles a list of FPSDataBean samples with lowest, top and average values that are kept as
 * doubles and returned rounded to the nearest int.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

import java.util.ArrayList;

public class FPSResponseBean {
    private double lowest;
    private double top;
    private double average;
    /**
     * Initialized to an empty list; getList hands out this same list, not a copy, and setList
     * replaces the reference.
     */
    private ArrayList<FPSDataBean> list = new ArrayList<>();

    public FPSResponseBean() {
    }

    public int getAverage() {
        // An average of 59.5 reads as 60 and 59.4 as 59; toString still prints the unrounded
        // value.
        return (int)Math.round(this.average);
    }

    public ArrayList<FPSDataBean> getList() {
        return this.list;
    }

    public int getLowest() {
        return (int)Math.round(this.lowest);
    }

    public int getTop() {
        return (int)Math.round(this.top);
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setList(ArrayList<FPSDataBean> list) {
        this.list = list;
    }

    public void setLowest(double lowest) {
        this.lowest = lowest;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public String toString() {
        return "FPSResponseBean{list=" + this.list + ", lowest=" + this.lowest + ", top=" + this.top + ", average=" + this.average + '}';
    }
}
