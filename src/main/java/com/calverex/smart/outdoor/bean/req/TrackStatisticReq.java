/*
 * Holds a request for a device's track statistics over a time range, with a type field and chained
 * setters.
 */
package com.calverex.smart.outdoor.bean.req;

import androidx.annotation.Keep;

@Keep
public class TrackStatisticReq {

    private String deviceId = "";
    /**
     * Both times start at 0, and no setter checks that startTime is not after endTime.
     */
    private long endTime;
    private long startTime;
    /**
     * Defaults to the string "segment" until setType replaces it.
     */
    private String type = "segment";

    public String getDeviceId() {
        return deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public TrackStatisticReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public TrackStatisticReq setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public TrackStatisticReq setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public TrackStatisticReq setType(String type) {
        this.type = type;
        return this;
    }
}
