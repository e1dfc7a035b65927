/*
 * Wraps one TUNIEvent as a report of type event. Its values add the event's name, task id and data
 * to the base keys.
 */
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIEvent;

import java.util.Map;

/** An event that a plug-in API sent to its container. */
public class TUNIEventReportBean extends TUNIReportBean {
    private final TUNIEvent<?> event;

    public TUNIEventReportBean(String appKey, String contextKey, TUNIEvent<?> event) {
        super("event", appKey, contextKey);
        this.event = event;
    }

    public TUNIEvent<?> getEvent() {
        return event;
    }

    @Override
    protected void addParams(Map<String, Object> params) {
        // Fields are read when convertParams runs, not at construction, so later changes to the
        // shared event appear.
        params.put("eventName", event.eventName);
        params.put("taskId", event.taskId);
        params.put("data", event.data);
    }
}
