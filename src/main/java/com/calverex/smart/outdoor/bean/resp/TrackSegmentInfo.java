/*
 * Holds one page of track segments for a device: the device identifier, a last-id string, a
 * last-page flag and the list of segments. Each segment carries battery, a buffer flag, duration,
 * start and end times, mileage, speed and a carbon-saving figure. Unlike the request classes,
 * these setters return void, so values are assigned one statement at a time instead of in a chain.
 */
package com.calverex.smart.outdoor.bean.resp;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TrackSegmentInfo {
    @Keep
    public static class TrackSegment {

        private int battery;
        private int bufferFlag;
        private long duration;
        private long endTime;
        private double mileage;
        /**
         * Starts at -1 while the other numeric fields start at 0, so a segment whose carbon value
         * was never set reads -1 instead of a plausible 0.
         */
        private double savingCarbonData = -1;
        private double speed;
        private long startTime;

        public int getBattery() {
            return battery;
        }

        public int getBufferFlag() {
            return bufferFlag;
        }

        public long getDuration() {
            return duration;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getMileage() {
            return mileage;
        }

        public double getSavingCarbonData() {
            return savingCarbonData;
        }

        public double getSpeed() {
            return speed;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setBufferFlag(int bufferFlag) {
            this.bufferFlag = bufferFlag;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setSavingCarbonData(double savingCarbonData) {
            this.savingCarbonData = savingCarbonData;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Lists all eight fields in a fixed order that differs from the order they are declared
         * in. It starts with duration and ends with savingCarbonData.
         */
        @Override
        public String toString() {
            return "TrackSegment{" +
                    "duration=" + duration +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", speed=" + speed +
                    ", mileage=" + mileage +
                    ", battery=" + battery +
                    ", bufferFlag=" + bufferFlag +
                    ", savingCarbonData=" + savingCarbonData +
                    '}';
        }
    }

    private String deviceId;
    private String lastIdStr;
    private boolean areLastPage;
    /**
     * Null until setSegmentList is called. The getter returns the stored list itself, so changes
     * made through it show up in this object.
     */
    private List<TrackSegment> segmentList;

    public String getDeviceId() {
        return deviceId;
    }

    public String getLastIdStr() {
        return lastIdStr;
    }

    public List<TrackSegment> getSegmentList() {
        return segmentList;
    }

    public boolean isAreLastPage() {
        return areLastPage;
    }

    /**
     * The parameter name differs from the field name, but the value is stored directly in
     * areLastPage.
     */
    public void setAreLastPage(boolean isLastPage) {
        this.areLastPage = isLastPage;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLastIdStr(String lastId) {
        this.lastIdStr = lastId;
    }

    public void setSegmentList(List<TrackSegment> segmentList) {
        this.segmentList = segmentList;
    }
}
