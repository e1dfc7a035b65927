/*
 * Holds a paged request for a device's track segments: a device identifier, a last-seen id, a
 * mileage bound and a page size, each set through chained setters.
 */
package com.calverex.smart.outdoor.bean.req;

import androidx.annotation.Keep;

@Keep
public class TrackSegmentReq {

    private String deviceId = "";

    /**
     * lastId and lessMileage start at -1 rather than 0, so an unset value can be told apart from a
     * real zero. pageSize starts at 10.
     */
    private long lastId = -1;

    private double lessMileage = -1;

    private int pageSize = 10;

    public String getDeviceId() {
        return deviceId;
    }

    public long getLastId() {
        return lastId;
    }

    public double getLessMileage() {
        return lessMileage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public TrackSegmentReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public TrackSegmentReq setLastId(long lastId) {
        this.lastId = lastId;
        return this;
    }

    public TrackSegmentReq setLessMileage(double lessMileage) {
        this.lessMileage = lessMileage;
        return this;
    }

    public TrackSegmentReq setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
