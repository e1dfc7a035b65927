package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.bean.PodcastDetailData
import com.calverex.smart.ai.podcast.business.PodcastBusiness
import com.calverex.smart.ai.podcast.playback.UnauthorizedException
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until getPodcastDetail reports back; each listener callback resumes the continuation
 * exactly once, either with the detail or with an exception.
 */
private suspend fun getPodcastDetailSuspend(
    business: PodcastBusiness,
    podcastId: String,
    service: PlaybackBizServiceImpl
): PodcastDetailData = suspendCancellableCoroutine { cancellableContinuation ->

    business.getPodcastDetail(podcastId, object : Business.ResultListener<PodcastDetailData> {
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: PodcastDetailData?,
            apiName: String?
        ) {
            L.i(PlaybackBizServiceImpl.getTag(service), "getPodcastDetail onSuccess")
            // A success with no body is treated as a failure, so callers never receive a null
            // detail.
            if (bizResult != null) {
                cancellableContinuation.resume(bizResult)
            } else {
                cancellableContinuation.resumeWithException(Exception("getPodcastDetail result is null"))
            }
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: PodcastDetailData?,
            apiName: String?
        ) {
            L.e(PlaybackBizServiceImpl.getTag(service), "getPodcastDetail onFailure: ${JSON.toJSONString(bizResponse)}")
            // Check if this is a podcast not found error
            if (bizResponse?.errorCode == "13890013") {
                // This error code alone becomes UnauthorizedException, so callers can tell a
                // missing podcast apart from other failures by type and read the code from it.
                cancellableContinuation.resumeWithException(UnauthorizedException(
                    bizResponse.errorCode,
                    "getPodcastDetail failed: Podcast not found: ${bizResponse.errorMsg ?: "Unknown error"}"
                ))
            } else {
                cancellableContinuation.resumeWithException(Exception("getPodcastDetail failed: ${bizResponse?.errorMsg ?: "Unknown error"}"))
            }
        }
    })

    // Only logs; the pending network request is not aborted, so a late callback may still arrive
    // after cancellation.
    cancellableContinuation.invokeOnCancellation {
        L.w(PlaybackBizServiceImpl.getTag(service), "getPodcastDetailSuspend continuation on cancellation")
    }
}
