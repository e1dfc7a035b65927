package com.calverex.smart.ipc.panel.api.bean;

/**
 * The start of a timed camera event (such as "playback Preview outflow time") for one device; the
 * matching TrackEventOut ends it.
 */
public class TimeTrackEventIn {

    private final String devId;
    private final String eventName;
    private final long startTime;

    public TimeTrackEventIn(String devId, String eventName, long startTime) {
        this.devId = devId;
        this.eventName = eventName;
        this.startTime = startTime;
    }

    public static TimeTrackEventIn create(String devId, String eventName) {
        return new TimeTrackEventIn(devId, eventName, System.currentTimeMillis());
    }

    public String getDevId() {
        return devId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getStartTime() {
        return startTime;
    }
}
