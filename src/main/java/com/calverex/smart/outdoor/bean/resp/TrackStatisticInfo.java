/*
 * Holds a device's track statistics as a list of entries. Each entry has average and maximum
 * speed, battery, a carbon-saving figure, start time, total mileage and total time. Fields are set
 * one at a time through void setters, and toString on an entry gives a one-line summary of all of
 * them.
 */
package com.calverex.smart.outdoor.bean.resp;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TrackStatisticInfo {
    @Keep
    public static class TrackStatistic {

        private double averageSpeed;
        private int battery;
        private double maxSpeed;
        /**
         * Starts at -1 until set, while every other numeric field starts at 0, so a missing carbon
         * figure stays distinguishable from zero.
         */
        private double savingCarbonData = -1;
        private long startTime;
        private double totalMileage;
        private long totalTime;

        public double getAverageSpeed() {
            return averageSpeed;
        }

        public int getBattery() {
            return battery;
        }

        public double getMaxSpeed() {
            return maxSpeed;
        }

        public double getSavingCarbonData() {
            return savingCarbonData;
        }

        public long getStartTime() {
            return startTime;
        }

        public double getTotalMileage() {
            return totalMileage;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setAverageSpeed(double averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setMaxSpeed(double maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public void setSavingCarbonData(double savingCarbonData) {
            this.savingCarbonData = savingCarbonData;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTotalMileage(double totalMileage) {
            this.totalMileage = totalMileage;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        /**
         * Prints all seven fields in an order that differs from the declaration order, starting
         * with totalTime and ending with savingCarbonData.
         */
        @Override
        public String toString() {
            return "TrackStatistic{" +
                    "totalTime=" + totalTime +
                    ", startTime=" + startTime +
                    ", averageSpeed=" + averageSpeed +
                    ", maxSpeed=" + maxSpeed +
                    ", totalMileage=" + totalMileage +
                    ", battery=" + battery +
                    ", savingCarbonData=" + savingCarbonData +
                    '}';
        }
    }

    private String deviceId;
    /**
     * Null until setList is called. getList returns the stored reference, so callers should check
     * it for null before iterating an object that was never filled.
     */
    private List<TrackStatistic> list;

    public String getDeviceId() {
        return deviceId;
    }

    public List<TrackStatistic> getList() {
        return list;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setList(List<TrackStatistic> list) {
        this.list = list;
    }
}
