/*
 * Callback to retry a chat message; it receives the message to send and its list position.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

interface OnMessageRetryListener {
    fun onMessageRetry(
        newMessage: ChatMessage,
        position: Int
    )
}
