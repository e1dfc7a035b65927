/*
 * Holds one frame-rate sample as an integer fps value with a long timestamp; the getters, setters
 * and toString only read, write and print those two fields.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

public class FPSDataBean {
    private long timestamp;
    private int fps;

    public FPSDataBean() {
    }

    public int getFps() {
        return this.fps;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "FPSDataBean{timestamp=" + this.timestamp + ", fps=" + this.fps + '}';
    }
}
