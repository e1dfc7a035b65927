package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import java.util.Map;

/**
 * Reports the camera panels' statistics: entries into a camera's screens, value-added service and
 * highlight-video events, failed connects, and timed events (started with trackEventIn, ended with
 * trackEventOut).
 */
public abstract class AbsCameraEventReportService extends MicroService {

    public abstract void sendEntryReportLog(Map<String, Object> params);

    public abstract void sendVASStatEvent(Map<String, Object> params);

    public abstract void sendWonderfulTimeEvent(Map<String, Object> params);

    public abstract void send43FailStatEvent(Map<String, Object> params);

    public abstract void trackEventIn(TimeTrackEventIn event);

    public abstract void trackEventOut(TrackEventOut event);

    public abstract void removeTrackEvent(String... eventNames);

    public abstract boolean containsEvent(String eventName);
}
