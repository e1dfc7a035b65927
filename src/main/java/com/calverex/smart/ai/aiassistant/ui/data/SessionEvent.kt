/*
 * Holds a session ID and an event ID and compares events by value. Only eventId can change after
 * construction.
 */
package com.calverex.smart.ai.aiassistant.ui.data

class SessionEvent(private var sessionId: String? = null, private var eventId: String? = null){

    fun getEventId(): String? {
        return eventId
    }

    fun setEventId(eventId: String?) {
        this.eventId = eventId
    }

    /**
     * Events are equal only when both IDs match, and null matches null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SessionEvent) {
            return false
        }
        if (sessionId != other.sessionId) {
            return false
        }
        return eventId == other.eventId
    }

    /**
     * Uses the same two fields as equals, with null counting as 0, so equal events hash alike.
     * Changing eventId changes the hash, so avoid it while the event is a key in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = 31 * result + (eventId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionEvent(sessionId=$sessionId, eventId=$eventId)"
    }
}
