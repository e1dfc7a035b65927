package com.calverex.smart.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each event tag was last recorded by the statistics SDK (its caller tells it on each event).
 * Written from its caller.
 */
public final class NotifyEventReceived {

    private static final Map<String, Long> LAST = new ConcurrentHashMap<>();

    private NotifyEventReceived() {
    }

    public static void notifyEvent(String eventTag, long time) {
        if (eventTag != null) {
            LAST.put(eventTag, time);
        }
    }

    /** When the tag was last recorded, 0 if never. */
    public static long lastTime(String eventTag) {
        Long time = eventTag == null ? null : LAST.get(eventTag);
        return time == null ? 0 : time;
    }
}
