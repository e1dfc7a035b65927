/*
 * Every report leaves through report: the four send methods pass their maps under one fixed tag
 * each, and trackEventOut builds its own map for ipc_time_track. Started events live in a
 * ConcurrentHashMap keyed by event name only, and the device id is compared only when the event
 * ends. A trackEventIn must come before its matching trackEventOut, or the out call reports
 * nothing.
 */
package com.calverex.smart.camera.panelimpl.service;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The camera panels' statistics, sent through the app's StatService. A timed event is kept from
 * trackEventIn until a trackEventOut of the same device names it; it is then reported with the
 * milliseconds it took. Without a StatService nothing is sent.
 */
public class CameraEventReportService extends AbsCameraEventReportService {

    private static final String TAG = "CameraEventReportService";

    static final String EVENT_ENTRY = "ipc_entry";
    static final String EVENT_VAS = "ipc_vas";
    static final String EVENT_WONDERFUL_TIME = "ipc_wonderful_time";
    static final String EVENT_CONNECT_FAIL = "ipc_connect_fail_43";
    static final String EVENT_TIME_TRACK = "ipc_time_track";

    /**
     * Keyed by event name alone, so a second trackEventIn under the same name replaces the first,
     * even for another device. ConcurrentHashMap refuses null keys, which is why each access below
     * checks the name first.
     */
    private final Map<String, TimeTrackEventIn> startedEvents = new ConcurrentHashMap<>();

    @Override
    public void sendEntryReportLog(Map<String, Object> params) {
        report(EVENT_ENTRY, params);
    }

    @Override
    public void sendVASStatEvent(Map<String, Object> params) {
        report(EVENT_VAS, params);
    }

    @Override
    public void sendWonderfulTimeEvent(Map<String, Object> params) {
        report(EVENT_WONDERFUL_TIME, params);
    }

    @Override
    public void send43FailStatEvent(Map<String, Object> params) {
        report(EVENT_CONNECT_FAIL, params);
    }

    @Override
    public void trackEventIn(TimeTrackEventIn event) {
        if (event != null && event.getEventName() != null) {
            startedEvents.put(event.getEventName(), event);
        }
    }

    @Override
    public void trackEventOut(TrackEventOut event) {
        if (event == null) {
            return;
        }
        for (String name : event.getEventNames()) {
            TimeTrackEventIn started = name == null ? null : startedEvents.get(name);
            // An entry for another device is left in place for that device's own out call. same
            // counts two null ids as equal.
            if (started == null || !same(started.getDevId(), event.getDevId())) {
                continue;
            }
            // The entry is removed before reporting, so one start gives at most one report. For
            // example, a start of 1000 and an end of 3500 give a duration of 2500.
            startedEvents.remove(name);
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("devId", event.getDevId());
            attributes.put("event", name);
            attributes.put("duration", event.getEndTime() - started.getStartTime());
            event.fillAttributes(attributes);
            report(EVENT_TIME_TRACK, attributes);
        }
    }

    @Override
    public void removeTrackEvent(String... eventNames) {
        if (eventNames != null) {
            for (String name : eventNames) {
                if (name != null) {
                    startedEvents.remove(name);
                }
            }
        }
    }

    @Override
    public boolean containsEvent(String eventName) {
        return eventName != null && startedEvents.containsKey(eventName);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void report(String eventTag, Map<String, Object> params) {
        // The service is looked up on every call rather than kept in a field.
        StatService statService = MicroContext.getService(StatService.class.getName());
        if (statService == null) {
            L.w(TAG, "no StatService: " + eventTag + " not sent");
            return;
        }
        // The service gets a new HashMap, so later changes to the caller's map do not reach it.
        // Null params become an empty map.
        statService.reportEvent(eventTag, params == null ? new HashMap<>() : new HashMap<>(params));
    }
}
