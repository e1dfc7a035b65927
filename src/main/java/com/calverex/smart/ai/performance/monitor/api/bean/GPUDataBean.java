/*
 * Holds one GPU sample as an integer reading with a long timestamp; the getters, setters and
 * toString only read, write and print those two fields.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

public class GPUDataBean {
    private long timestamp;
    private int gpu;

    public GPUDataBean() {
    }

    public int getGpu() {
        return this.gpu;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setGpu(int gpu) {
        this.gpu = gpu;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "GPUDataBean{timestamp=" + this.timestamp + ", gpu=" + this.gpu + '}';
    }
}
