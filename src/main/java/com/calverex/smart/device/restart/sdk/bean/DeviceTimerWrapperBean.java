/*
 * Serializable timer entry with a status flag, int mode, tid, time string and loops string, read
 * and written through plain accessors.
 */
package com.calverex.smart.device.restart.sdk.bean;

import java.io.Serializable;

public class DeviceTimerWrapperBean implements Serializable {
    private boolean status;
    private int mode;
    private String tid;
    private String time;
    /**
     * Defaults to a seven-character run of '0's. setLoops accepts any string, including null,
     * without checking length or content.
     */
    private String loops = "0000000";

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }
}
