package com.calverex.smart.ai.aiassistant.history.model

import androidx.annotation.Keep

/**
 * Represents the response structure for a paginated chat list
 *
 * @property hasMore Indicates if more data is available for pagination
 * @property lastChatTime Timestamp for the next page or reference
 * @property latestGroup Group containing the most recent chats
 * @property otherGroups List of other grouped chat histories
 */
@Keep
data class ChatListResponse(
    val hasMore: Boolean?,
    val lastChatTime: Long?,
    val latestGroup: GroupInfo?,
    val otherGroups: List<GroupInfo>?
)
