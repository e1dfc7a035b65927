/*
 * Carries the plan figures from HostingBusiness.queryHostingService: camera and sensor allowances,
 * how many of each are in use, and an end time held as a long. Remaining room is the count minus
 * the amount used, so cameraCount 4 with cameraUsed 1 leaves 3. Nothing in this class computes or
 * enforces that limit.
 */
package com.calverex.security.vas.setting.hosting.camera.bean;

/**
 * 套餐信息 bean
 */
public class HostingServiceBean {
    private int cameraCount; // 套餐内camera数量
    private int cameraUsed;  // 已用camera数量
    private long endTime;    // 套餐截止时间
    private int sensorCount; // 套餐内sensor数量
    private int sensorUsed;  // 已用sensor数量

    public int getCameraCount() {
        return cameraCount;
    }

    public int getCameraUsed() {
        return cameraUsed;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSensorCount() {
        return sensorCount;
    }

    public int getSensorUsed() {
        return sensorUsed;
    }

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
    }

    public void setCameraUsed(int cameraUsed) {
        this.cameraUsed = cameraUsed;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSensorCount(int sensorCount) {
        this.sensorCount = sensorCount;
    }

    public void setSensorUsed(int sensorUsed) {
        this.sensorUsed = sensorUsed;
    }
}
