/*
 * Holds one CPU sample as an integer reading paired with a long timestamp; the getters, setters
 * and toString only read, write and print those two fields.
 */
package com.calverex.smart.ai.performance.monitor.api.bean;

public class CPUDataBean {
    private long timestamp;
    private int cpu;

    public CPUDataBean() {
    }

    public int getCpu() {
        return this.cpu;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "CPUDataBean{timestamp=" + this.timestamp + ", cpu=" + this.cpu + '}';
    }
}
