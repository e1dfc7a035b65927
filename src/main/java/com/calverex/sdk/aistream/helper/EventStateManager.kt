package com.calverex.sdk.aistream.helper

import com.calverex.smart.android.aistream.data.StreamEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * The current event of each session, as the client starts it or the cloud's start names it, and
 * which events have ended for good (ended by the cloud, broken off, or the agent token expired).
 */
object EventStateManager {

    private val currentEvents = ConcurrentHashMap<String, String>()
    private val terminalEvents: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val clientEnded: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun markClientStart(sessionId: String, eventId: String) {
        currentEvents[sessionId] = eventId
        terminalEvents.remove(eventId)
        clientEnded.remove(eventId)
    }

    fun markClientPayloadsEnd(sessionId: String, eventId: String) {
        clientEnded.add(eventId)
    }

    fun markClientEnd(sessionId: String, eventId: String) {
        clientEnded.add(eventId)
    }

    fun markClientChatBreak(sessionId: String, eventId: String) {
        terminalEvents.add(eventId)
    }

    fun onServerEventReceived(event: StreamEvent) {
        val sessionId = event.sessionID ?: return
        val eventId = event.eventId ?: return
        when (event.eventType) {
            StreamEvent.EVENT_TYPE_START -> currentEvents[sessionId] = eventId
            StreamEvent.EVENT_TYPE_END, StreamEvent.EVENT_TYPE_CHAT_BREAK,
            StreamEvent.EVENT_TYPE_AGENT_TOKEN_EXPIRED -> terminalEvents.add(eventId)
        }
    }

    fun getEventId(sessionId: String?): String? = sessionId?.let { currentEvents[it] }

    fun isTerminal(sessionId: String?, eventId: String): Boolean = terminalEvents.contains(eventId)

    fun clearSession(sessionId: String) {
        currentEvents.remove(sessionId)?.let {
            terminalEvents.remove(it)
            clientEnded.remove(it)
        }
    }
}
