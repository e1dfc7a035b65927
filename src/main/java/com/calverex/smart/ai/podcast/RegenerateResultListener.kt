package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.bean.RegenerateResultData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges the regenerate callback to a coroutine continuation. Each instance must be used for one
 * request only, since resuming the same continuation twice throws IllegalStateException.
 */
class RegenerateResultListener internal constructor(
    private val service: PlaybackBizServiceImpl,
    private val continuation: CancellableContinuation<RegenerateResultData>
) : Business.ResultListener<RegenerateResultData> {
    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: RegenerateResultData?,
        apiName: String?
    ) {
        // A success with no body is reported as an exception, so the continuation never resumes
        // with null.
        if (bizResult != null) {
            continuation.resume(bizResult)
        } else {
            continuation.resumeWithException(Exception("regenerateResult result is null"))
        }
    }

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: RegenerateResultData?,
        apiName: String?
    ) {
        L.e(PlaybackBizServiceImpl.getTag(service), "regenerateResult onFailure: ${JSON.toJSONString(bizResponse)}")
        // Falls back to "Unknown error" when there is no response or no message, so the text is
        // never "null".
        continuation.resumeWithException(Exception("regenerateResult failed: ${bizResponse?.errorMsg ?: "Unknown error"}"))
    }
}
