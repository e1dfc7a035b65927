/*
 * Holds one memory sample: a long timestamp plus the doubles memoryMB and deviceMemoryMB, which
 * both getters return rounded to the nearest int.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

public class MemoryDataBean {
    private long timestamp;
    private double memoryMB;
    private double deviceMemoryMB;

    public MemoryDataBean() {
    }

    public int getDeviceMemoryMB() {
        // Stored as a double but returned through Math.round, so 3071.6 becomes 3072 and 3071.4
        // becomes 3071; toString prints the unrounded doubles.
        return (int)Math.round(this.deviceMemoryMB);
    }

    public int getMemoryMB() {
        return (int)Math.round(this.memoryMB);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setDeviceMemoryMB(double deviceMemoryMB) {
        this.deviceMemoryMB = deviceMemoryMB;
    }

    public void setMemoryMB(double memoryMB) {
        this.memoryMB = memoryMB;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "MemoryDataBean{timestamp=" + this.timestamp + ", memoryMB=" + this.memoryMB + ", deviceMemoryMB=" + this.deviceMemoryMB + '}';
    }
}
