/*
 * Callback contract reporting a chat break by event id, or an error.
 */
package com.calverex.smart.ai.aiassistant.util

interface TextDialogChatBreakCallback {
    fun onChatBreak(eventId: String)

    fun onError(errorCode: Int, errorMessage: String)
}
