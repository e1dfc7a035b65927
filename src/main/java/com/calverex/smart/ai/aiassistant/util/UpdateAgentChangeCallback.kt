/*
 * Receives the result of the agent settings update and writes it to the log under the
 * AiStreamManagerUtil tag. Neither branch retries or tells the caller anything.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * The answer to a chat's agent settings update (m.life.ai.chat.agent.update): only logged.
 */
class UpdateAgentChangeCallback : Business.ResultListener<Boolean?> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        // Both fields are read through safe calls, so a null response is logged as null instead of
        // throwing.
        L.e("AiStreamManagerUtil", "updateAgentChange failure: ${bizResponse?.errorCode} ${bizResponse?.errorMsg}")
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        L.i("AiStreamManagerUtil", "updateAgentChange success: $bizResult")
    }
}
