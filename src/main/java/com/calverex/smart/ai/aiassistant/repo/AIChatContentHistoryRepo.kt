/*
 * Exposes the callback-based chat history API as a Flow of ApiResult, through one lazily created
 * shared instance. Each collection sends one request. Success emits Success with the body, which
 * may be null. Failure emits Failure with the response's error code and message.
 */
package com.calverex.smart.ai.aiassistant.repo

import com.calverex.smart.ai.aiassistant.history.model.ApiResult
import com.calverex.smart.ai.aiassistant.ui.data.AiChatContentResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class AIChatContentHistoryRepo private constructor(private val chatContentHistoryApi: IChatContentHistoryApi) {
    fun history(param: ChatContentHistoryParam): Flow<ApiResult<AiChatContentResponse?>> =
        channelFlow {
            L.i(TAG, "param: $param")
            chatContentHistoryApi.history(
                param,
                object : Business.ResultListener<AiChatContentResponse> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: AiChatContentResponse?,
                        apiName: String?
                    ) {
                        trySend(
                            ApiResult.Failure(
                                bizResponse?.errorCode,
                                bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: AiChatContentResponse?,
                        apiName: String?
                    ) {
                        trySend(ApiResult.Success(bizResult))
                    }
                }
            )
            // Keeps the flow open after the result arrives, so a collector ends it by cancelling,
            // for example with first().
            awaitClose { }
        }

    companion object {
        val TAG: String = AIChatContentHistoryRepo::class.java.simpleName

        @Volatile
        private var instance: AIChatContentHistoryRepo? = null

        fun getInstance(): AIChatContentHistoryRepo {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside synchronized keeps two threads from creating two
            // instances.
            return instance ?: synchronized(this) {
                val inst =
                    instance ?: AIChatContentHistoryRepo(ChatContentHistoryApi()).also {
                        instance = it
                    }
                inst
            }
        }
    }
}
