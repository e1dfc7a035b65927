package com.calverex.smart.ai.aiassistant.history.model

import androidx.annotation.Keep

/**
 * Represents an individual chat item in history
 *
 * @property chatId Unique identifier for the chat
 * @property title Display title of the chat
 */
@Keep
data class ChatInfo(
    var chatId: Long?,
    var title: String?
)
