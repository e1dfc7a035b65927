/*
 * Receives the Boolean result of a podcast play-progress update request and only logs it under the
 * service's tag; the response, result and API name are ignored, so neither outcome changes any
 * state.
 */
package com.calverex.smart.ai.podcast

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class PodcastProgressResultListener(
    private val service: PlaybackBizServiceImpl
) : Business.ResultListener<Boolean> {
    /**
     * A failure is only logged as an error; nothing here retries the update.
     */
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        L.e(
            service.tag,
            "updatePodcastPlayProgress: Failed to update podcast play progress"
        )
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        L.i(
            service.tag,
            "updatePodcastPlayProgress: Success to update podcast play progress"
        )
    }
}
