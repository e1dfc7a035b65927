/*
 * String constants for two event type values: plain events and auto-tracked events.
 */
package com.tuya.smart.event.stat;

import androidx.annotation.Keep;

@Keep
public class EventType {
    public static final String TYPE_EVENT_NOTE = "Event";
    public static final String TYPE_AUTO_TRACK = "AutoTrack";
}
