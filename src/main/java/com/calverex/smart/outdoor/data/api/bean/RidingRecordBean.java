/*
 * Holds one device's riding history: a last-time value, the device id and a list of RecordBean
 * segments. Each segment carries duration, start and end times, speed, mileage, two battery
 * readings and a carbon-saving figure. None of the values are computed or checked here, and
 * duration is stored separately from startTime and endTime rather than derived from them.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RidingRecordBean {

    private long lastTime;
    private String deviceId;
    private List<RecordBean> segmentList;

    public long getLastTime() {
        return lastTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<RecordBean> getSegmentList() {
        return segmentList;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSegmentList(List<RecordBean> segmentList) {
        this.segmentList = segmentList;
    }

    @Override
    public String toString() {
        // Prints only the segment count, not the segments: three segments give segmentList=3, and
        // a null list gives segmentList=null.
        return "RidingRecordBean{" +
                "lastTime=" + lastTime +
                ", deviceId='" + deviceId + '\'' +
                ", segmentList=" + (segmentList == null ? "null" : segmentList.size()) +
                '}';
    }


    @Keep
    public static class RecordBean {

        private long duration;
        private long startTime;
        private long endTime;
        private double speed;
        private double mileage;
        /**
         * Primitive, so it reads 0 when unset, unlike realBattery below.
         */
        private int battery;
        /**
         * Starts at -1 rather than the int default 0, and savingCarbonData likewise starts at
         * -1.0. A record whose setter was never called therefore reads -1 and can be told apart
         * from a genuine 0.
         */
        private int realBattery=-1;
        private double savingCarbonData=-1;

        public int getBattery() {
            return battery;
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

        public int getRealBattery() {
            return realBattery;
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

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setRealBattery(int realBattery) {
            this.realBattery = realBattery;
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

        @Override
        public String toString() {
            // Prints every field, including the -1 defaults when they were never replaced.
            return "RecordBean{" +
                    "duration=" + duration +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", speed=" + speed +
                    ", mileage=" + mileage +
                    ", battery=" + battery +
                    ", realBattery=" + realBattery +
                    ", savingCarbonData=" + savingCarbonData +
                    '}';
        }
    }
}
