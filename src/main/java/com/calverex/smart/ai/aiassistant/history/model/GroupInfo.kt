package com.calverex.smart.ai.aiassistant.history.model

import androidx.annotation.Keep

/**
 * Represents a group of chat items categorized by a name
 *
 * @property data List of chat items within the group
 * @property groupName Name/title of the group
 */
@Keep
data class GroupInfo(
    var data: List<ChatInfo>?,
    var groupName: String?
)
