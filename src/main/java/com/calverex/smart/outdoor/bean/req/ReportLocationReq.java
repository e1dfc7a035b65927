/*
 * Holds one location report: a device and product identifier plus a nested payload of position,
 * accuracy, battery, mileage, speed and a start flag. A caller fills a PayLoad through its chained
 * setters, attaches it with setPayLoad and sets the identifiers the same way. @Keep stops code
 * shrinking from removing or renaming both classes and their members.
 */
package com.calverex.smart.outdoor.bean.req;

import androidx.annotation.Keep;

@Keep
public class ReportLocationReq {
    @Keep
    public static class PayLoad {
        private float accuracy;
        private int battery;
        private double lat;
        private double lon;
        private int mileage;
        private int speed;
        private boolean start;

        public float getAccuracy() {
            return accuracy;
        }

        public int getBattery() {
            return battery;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public int getMileage() {
            return mileage;
        }

        public int getSpeed() {
            return speed;
        }

        public boolean isStart() {
            return start;
        }

        public PayLoad setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public PayLoad setBattery(int battery) {
            this.battery = battery;
            return this;
        }

        public PayLoad setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public PayLoad setLon(double lon) {
            this.lon = lon;
            return this;
        }

        public PayLoad setMileage(int mileage) {
            this.mileage = mileage;
            return this;
        }

        public PayLoad setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public PayLoad setStart(boolean start) {
            this.start = start;
            return this;
        }
    }

    /**
     * Both identifiers start as empty strings, so their getters return non-null values until a
     * setter stores null.
     */
    private String deviceId = "";

    private String productId = "";

    /**
     * Null until setPayLoad is called; getPayLoad returns the same object that was passed in, not
     * a copy.
     */
    private PayLoad payLoad;

    public String getDeviceId() {
        return deviceId;
    }

    public PayLoad getPayLoad() {
        return payLoad;
    }

    public String getProductId() {
        return productId;
    }

    public ReportLocationReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ReportLocationReq setPayLoad(PayLoad payLoad) {
        this.payLoad = payLoad;
        return this;
    }

    public ReportLocationReq setProductId(String productId) {
        this.productId = productId;
        return this;
    }
}
