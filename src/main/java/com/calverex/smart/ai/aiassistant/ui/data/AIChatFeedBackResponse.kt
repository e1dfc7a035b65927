/*
 * Holds a chat feedback reply: a message, a code string and a boolean result.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class AIChatFeedBackResponse(
    val message: String,
    val code: String,
    val data: Boolean
)
