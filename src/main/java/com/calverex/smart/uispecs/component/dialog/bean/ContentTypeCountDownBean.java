/*
 * Count-down state: the current, maximum and minimum times, which all start at -1, flags for
 * whether counting is running and whether it should start, and the first time value ever set.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeCountDownBean extends AbsContentTypeViewBean {

    private int time = -1;
    private int maxTime = -1;
    private int minTime = -1;
    private int first;
    private boolean isCounting = false;
    private boolean needStartCounting = true;
    private boolean isFirst = true;

    public int getFirst() {
        return first;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public int getTime() {
        return time;
    }

    public boolean isCounting() {
        return isCounting;
    }

    public boolean isNeedStartCounting() {
        return needStartCounting;
    }

    public void setIsCounting(boolean isCounting) {
        this.isCounting = isCounting;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setNeedStartCounting(boolean needStartCounting) {
        this.needStartCounting = needStartCounting;
    }

    /**
     * Only the first call records first; e.g. setTime(30) then setTime(10) leaves first at 30 and
     * time at 10. Before any call, first is 0.
     */
    public void setTime(int time) {
        this.time = time;
        if (isFirst){
            first = time;
            isFirst = false;
        }
    }
}
