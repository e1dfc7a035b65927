package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.bean.ResourceListData
import com.calverex.smart.ai.podcast.business.PodcastBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspend wrapper for getResourceList.
 *
 * @param business PodcastBusiness instance
 * @param podcastId Podcast ID
 * @param subjectId Subject ID
 * @return ResourceListData
 */
private suspend fun getPodcastResourceListSuspend(
    business: PodcastBusiness,
    podcastId: String,
    subjectId: String,
    service: PlaybackBizServiceImpl
): ResourceListData = suspendCancellableCoroutine { cancellableContinuation ->

    business.getResourceList(podcastId, subjectId, object : Business.ResultListener<ResourceListData> {
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ResourceListData?,
            apiName: String?
        ) {
            L.i(PlaybackBizServiceImpl.getTag(service), "getPodcastResourceList onSuccess")
            // A success with no body is turned into an exception, so the returned list data is
            // never null.
            if (bizResult != null) {
                cancellableContinuation.resume(bizResult)
            } else {
                cancellableContinuation.resumeWithException(Exception("getPodcastResourceList result is null"))
            }
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ResourceListData?,
            apiName: String?
        ) {
            L.e(PlaybackBizServiceImpl.getTag(service), "getPodcastResourceList onFailure: ${JSON.toJSONString(bizResponse)}")
            // Unlike the detail call, every failure becomes a plain Exception, and the message
            // reads "null" when there is no response or error message.
            cancellableContinuation.resumeWithException(Exception("getPodcastResourceList failed: ${bizResponse?.errorMsg}"))
        }
    })

    // Only logs; the request keeps running and its result is dropped once the coroutine is
    // cancelled.
    cancellableContinuation.invokeOnCancellation {
        L.w(PlaybackBizServiceImpl.getTag(service), "getPodcastResourceListSuspend continuation on cancellation")
    }
}
