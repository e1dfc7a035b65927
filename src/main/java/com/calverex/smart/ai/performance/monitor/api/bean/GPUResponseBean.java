/*
 * Groups a list of GPUDataBean samples with lowest, top and increment figures; lowest and top are
 * doubles that come back rounded to int, while increment is stored and returned as is.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

import java.util.ArrayList;

public class GPUResponseBean {
    private double lowest;
    private double top;
    private int increment;
    /**
     * Begins empty, and getList exposes this very list, so edits through the returned reference
     * change the bean.
     */
    private ArrayList<GPUDataBean> list = new ArrayList<>();

    public GPUResponseBean() {
    }

    public int getIncrement() {
        return this.increment;
    }

    public ArrayList<GPUDataBean> getList() {
        return this.list;
    }

    public int getLowest() {
        // Half values round up, so a lowest of 30.5 is returned as 31; toString prints the raw
        // 30.5.
        return (int)Math.round(this.lowest);
    }

    public int getTop() {
        return (int)Math.round(this.top);
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public void setList(ArrayList<GPUDataBean> list) {
        this.list = list;
    }

    public void setLowest(double lowest) {
        this.lowest = lowest;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public String toString() {
        return "GpuResponseBean{list=" + this.list + ", lowest=" + this.lowest + ", top=" + this.top + ", increment=" + this.increment + '}';
    }
}
