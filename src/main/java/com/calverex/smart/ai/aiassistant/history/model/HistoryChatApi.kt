package com.calverex.smart.ai.aiassistant.history.model

import com.calverex.smart.android.network.Business

/**
 * Contract defining operations related to chat history
 * Provides methods for fetching, deleting, and renaming chat sessions
 */
interface HistoryChatApi {

    /**
     * Renames a chat session
     *
     * @param chatId Unique identifier of the chat
     * @param name New title for the chat
     * @param listener Listener to receive the rename result
     */
    suspend fun renameChat(
        chatId: Long,
        name: String,
        listener: Business.ResultListener<Boolean>
    )

    /**
     * Fetches the paginated list of chat sessions
     *
     * @param params Parameters for filtering and pagination
     * @param listener Listener to receive the result
     */
    suspend fun getChatList(
        params: ChatListParams,
        listener: Business.ResultListener<ChatListResponse>
    )

    /**
     * Deletes a specific chat session
     *
     * @param chatId Unique identifier of the chat
     * @param listener Listener to receive the deletion result
     */
    suspend fun deleteChat(
        chatId: Long,
        listener: Business.ResultListener<Boolean>
    )
}
