/*
 * Listener for feedback clicks on a chat message, keyed by request id and a status code; one
 * variant also carries an event id.
 */
package com.calverex.smart.ai.aiassistant.inter

import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

interface OnFeedBackClickListener {
    fun onFeedbackClickWithEvent(
        requestId: String,
        feedbackStatus: Int,
        chatMessage: ChatMessage,
        eventId: String
    )

    fun onFeedbackClick(requestId: String, feedbackStatus: Int, chatMessage: ChatMessage)
}
