/*
 * Sends a chat-history request on Dispatchers.IO. It copies chatId, earliestChatTime, pageSize and
 * pageNo from a ChatContentHistoryParam into API parameters. The parsed AiChatContentResponse
 * reaches the caller only through the listener, because history itself returns Unit.
 */
package com.calverex.smart.ai.aiassistant.repo

import com.calverex.sdk.aistream.business.ThingStreamRequest
import com.calverex.smart.ai.aiassistant.ui.data.AiChatContentResponse
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatContentHistoryApi : IChatContentHistoryApi {

    override suspend fun history(params: ChatContentHistoryParam, listener: Business.ResultListener<AiChatContentResponse>) {
        withContext(Dispatchers.IO){
            val apiParams: ThingApiParams = ApiParams(API,API_VERSION)
            apiParams.putPostData("chatId",params.chatId)
            apiParams.putPostData("earliestChatTime",params.earliestChatTime)
            apiParams.putPostData("pageSize",params.pageSize)
            apiParams.putPostData("pageNo",params.pageNo)
            ThingStreamRequest.asyncRequest(apiParams, AiChatContentResponse::class.java,listener)
        }
    }

    companion object {
        /**
         * The endpoint name and version are passed together to ApiParams for every history
         * request.
         */
        private const val API = "m.life.chat.history.contents"
        private const val API_VERSION = "1.0"
    }
}
