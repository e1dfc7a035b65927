/*
 * Wraps the callback-based history chat calls (list, rename, delete) on one shared HistoryChatApi
 * as cold Flows. Each method starts its request inside callbackFlow only when the flow is
 * collected. The listener turns success into ApiResult.Success carrying the result, and failure
 * into ApiResult.Failure carrying the response's error code and message. Every collection sends a
 * fresh request.
 */
package com.calverex.smart.ai.aiassistant.history.model

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class HistoryChatRepository private constructor(val api: HistoryChatApi) {

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var instance: HistoryChatRepository? = null

        /**
         * Only the first call's chatApi is ever used; later calls return the existing instance and
         * ignore their argument.
         */
        fun getInstance(chatApi: HistoryChatApi): HistoryChatRepository {
            return instance ?: synchronized(this) {
                instance ?: HistoryChatRepository(chatApi).also { instance = it }
            }
        }
    }

    fun getChatList(params: ChatListParams): Flow<ApiResult<ChatListResponse?>> = callbackFlow {
        L.i("HistoryChatRepository", "chatList: $params")
        api.getChatList(params, object : Business.ResultListener<ChatListResponse> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ChatListResponse?,
                apiName: String?
            ) {
                // trySend does not suspend, so it can be called from this callback; a null
                // bizResponse gives a Failure with a null code and message.
                trySend(ApiResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ChatListResponse?,
                apiName: String?
            ) {
                trySend(ApiResult.Success(bizResult))
            }

        })
        // Keeps the flow open after the single emission so the callback can still deliver; the
        // flow ends only when the collector cancels.
        awaitClose()
    }

    fun renameChat(chatId: Long, name: String): Flow<ApiResult<Boolean?>> = callbackFlow {
        api.renameChat(chatId, name, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                apiName: String?
            ) {
                trySend(ApiResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                apiName: String?
            ) {
                trySend(ApiResult.Success(result))
            }

        })
        awaitClose()
    }

    fun deleteChat(chatId: Long): Flow<ApiResult<Boolean?>> = callbackFlow {
        api.deleteChat(chatId, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                apiName: String?
            ) {
                trySend(ApiResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                apiName: String?
            ) {
                trySend(ApiResult.Success(result))
            }

        })
        awaitClose()
    }
}
