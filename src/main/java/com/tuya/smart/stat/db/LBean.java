package com.tuya.smart.stat.db;

/**
 * One record of the statistics store: an event id, its time stamp and the event's data as JSON.
 */
public class LBean {
    private String eventId;
    private long t;
    private String log;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
