package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Data class to represent a page of the chat history response
 */
@Keep
data class AiChatContentResponse(
    val earliestChatTime: Long?,
    val pageNo: Int?,
    val hasMore: Boolean?,
    val data: List<AiChatContentData>?
) : Serializable
