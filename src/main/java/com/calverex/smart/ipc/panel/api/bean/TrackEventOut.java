package com.calverex.smart.ipc.panel.api.bean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The end of one or more timed camera events of a device: each named event that was started is
 * reported with the time it took.
 */
public class TrackEventOut {

    private final String devId;
    private final List<String> eventNames;
    private final long endTime;

    public TrackEventOut(String devId, String... eventNames) {
        this.devId = devId;
        this.eventNames = eventNames == null ? Collections.emptyList() : Arrays.asList(eventNames);
        this.endTime = System.currentTimeMillis();
    }

    public static TrackEventOut create(String devId, String... eventNames) {
        return new TrackEventOut(devId, eventNames);
    }

    public String getDevId() {
        return devId;
    }

    public List<String> getEventNames() {
        return eventNames;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Adds what this ending reports beside the duration; a plain ending adds nothing.
     */
    public void fillAttributes(Map<String, Object> attributes) {
    }
}
