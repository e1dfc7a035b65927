/*
 * Forwards each message to the wrapped callback only once per prepareSend call, logging and
 * dropping extra calls and logging callback exceptions.
 */
package com.calverex.smart.ai.aiassistant.ui

import com.calverex.smart.ai.aiassistant.inter.ChatCallback
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.android.common.utils.L

class ChatCallbackWrapper(private val actual: ChatCallback?) : ChatCallback {
    /**
     * Starts true, so messages arriving before the first prepareSend are dropped; it is set again
     * after forwarding even if the callback threw.
     */
    private var hasSent = true

    override fun onChatMessage(message: ChatMessage) {
        if (!canSend()) {
            L.w("AI_LOG_AIHomeBottomLayout", "Ignore duplicate onSendMessage call, hasSend: $hasSent. should call onPrepareSend() before onSendMessage()")
            return
        }
        try {
            actual?.onChatMessage(message)
        } catch (e: Exception) {
            L.e("AI_LOG_AIHomeBottomLayout", e.message, e)
        }
        hasSent = true
    }

    fun canSend(): Boolean = !hasSent

    fun prepareSend() {
        hasSent = false
    }
}
