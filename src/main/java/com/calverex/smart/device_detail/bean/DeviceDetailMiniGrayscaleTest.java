/*
 * Holds a min and a max int, a miniID string and a whiteList of strings, each with a plain getter
 * and setter. Nothing checks that min is at most max, and the list is stored and returned by
 * reference.
 */
package com.calverex.smart.device_detail.bean;

import java.util.List;

public class DeviceDetailMiniGrayscaleTest {

    private int min;
    private int max;
    private String miniID;
    /**
     * The same list object the setter received, so changes made through either reference show up
     * in both.
     */
    private List<String> whiteList;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getMiniID() {
        return miniID;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMiniID(String miniID) {
        this.miniID = miniID;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }
}
