/*
 * Defines the contract for fetching chat history, with the response delivered through a
 * Business.ResultListener instead of returned.
 */
package com.calverex.smart.ai.aiassistant.repo

import com.calverex.smart.ai.aiassistant.ui.data.AiChatContentResponse
import com.calverex.smart.android.network.Business

interface IChatContentHistoryApi {

    suspend fun history(params: ChatContentHistoryParam, listener: Business.ResultListener<AiChatContentResponse>)
}
