/*
 * Keeps one SpeechEvent per request ID in a ConcurrentHashMap. create overwrites any record under
 * the same ID, get returns null for an unknown ID, and removing an absent ID does nothing.
 */
package com.calverex.smart.earphone.enhance.common.event

import com.calverex.smart.earphone.enhance.common.event.bean.SpeechEvent

import java.util.concurrent.ConcurrentHashMap

object SpeechEventRepo {

    private val events = ConcurrentHashMap<String, SpeechEvent>()

    fun get(requestId: String): SpeechEvent? {
        return events[requestId]
    }

    fun create(requestId: String): SpeechEvent {
        SpeechEvent(requestId).let {
            events[requestId] = it
            return it
        }
    }

    fun remove(requestId: String) {
        events.remove(requestId)
    }
}
