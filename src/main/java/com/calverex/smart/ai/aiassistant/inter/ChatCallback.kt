/*
 * A single-method interface, so Kotlin lambdas can be passed to handle chat messages.
 */
package com.calverex.smart.ai.aiassistant.inter

import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

fun interface ChatCallback {
    /**
     * 点击按钮
     */
    fun onChatMessage(message: ChatMessage)

}
