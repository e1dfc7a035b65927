package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.api.data.RegenerateType
import com.calverex.smart.ai.podcast.bean.RegenerateData
import com.calverex.smart.ai.podcast.business.PodcastBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 重新生成播客
 */
suspend fun PodcastBusiness.regeneratePodcastSuspend(
    podcastId: String,
    regenerateType: RegenerateType,
    owner: PlaybackBizServiceImpl
): RegenerateData = suspendCancellableCoroutine { continuation ->
    regeneratePodcast(
        podcastId = podcastId,
        scheduleId = "",
        scheduleInstanceId = "",
        type = regenerateType.value,
        object : Business.ResultListener<RegenerateData> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: RegenerateData?,
                apiName: String?
            ) {
                L.e(owner.tag, "regeneratePodcast onFailure: ${JSON.toJSONString(bizResponse)}")
                // The message falls back to "Unknown error" when the response or its errorMsg is
                // null.
                continuation.resumeWithException(
                    Exception("regeneratePodcast failed: ${bizResponse?.errorMsg ?: "Unknown error"}")
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: RegenerateData?,
                apiName: String?
            ) {
                L.i(owner.tag, "regeneratePodcast onSuccess")
                if (bizResult != null) {
                    // The listener resumes the continuation exactly once, either with a result or
                    // with an exception; a successful response without a body counts as failure.
                    continuation.resume(bizResult)
                } else {
                    continuation.resumeWithException(Exception("regeneratePodcast result is null"))
                }
            }
        }
    )
    // Cancellation is only logged; the request is not aborted, and the listener may still fire
    // after cancellation.
    continuation.invokeOnCancellation {
        L.w(owner.tag, "regeneratePodcastSuspend continuation on cancellation")
    }
}
