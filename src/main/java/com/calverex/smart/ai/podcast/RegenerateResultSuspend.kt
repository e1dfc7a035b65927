package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.bean.RegenerateResultData
import com.calverex.smart.ai.podcast.business.PodcastBusiness
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RegenerateResultSuspend(
    private val business: PodcastBusiness,
    private val podcastId: String,
    private val resId: String,
    private val service: PlaybackBizServiceImpl
) {
    /**
     * Suspends until the callback resumes the continuation; cancelling the coroutine does not
     * cancel the request made through business.
     */
    suspend operator fun invoke(): RegenerateResultData? = suspendCancellableCoroutine { continuation ->
        business.getRegenerateResult(
            podcastId,
            resId,
            RegenerateResultCallback(service, continuation)
        )
    }
}
