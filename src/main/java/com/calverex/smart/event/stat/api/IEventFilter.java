package com.calverex.smart.event.stat.api;

/**
 * A filter that the event statistics SDK asks before it records an event.
 */
public interface IEventFilter {

    /**
     * @param eventId the event's id
     * @return whether the event may be recorded
     */
    boolean isEventAllowed(String eventId);
}
