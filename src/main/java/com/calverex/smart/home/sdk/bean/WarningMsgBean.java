/*
 * Plain mutable holder keyed by devId, carrying a warning's id, time and level as bare numbers.
 * Nothing here checks or converts them, so their units and ranges are whatever the setter's caller
 * passes, and unset fields stay null or 0.
 */
package com.calverex.smart.home.sdk.bean;

/** A device's latest product warning: its id, level and time. */
public class WarningMsgBean {
    private String devId;
    private long lastProdWarnId;
    private long latestWarnTime;
    private int warnLevel;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getLastProdWarnId() {
        return lastProdWarnId;
    }

    public void setLastProdWarnId(long lastProdWarnId) {
        this.lastProdWarnId = lastProdWarnId;
    }

    public long getLatestWarnTime() {
        return latestWarnTime;
    }

    public void setLatestWarnTime(long latestWarnTime) {
        this.latestWarnTime = latestWarnTime;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }
}
