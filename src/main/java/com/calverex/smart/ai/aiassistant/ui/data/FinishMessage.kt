package com.calverex.smart.ai.aiassistant.ui.data

import com.calverex.smart.ai.aiassistant.util.SessionType

/**
 * A session's event is over: the chat stops waiting for more of the answer with this event id.
 */
data class FinishMessage(
    val eventId: String,
    val sessionId: String,
    val sessionType: SessionType
)
