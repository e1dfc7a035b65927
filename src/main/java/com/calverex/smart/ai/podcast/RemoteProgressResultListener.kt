/*
 * Handles the Boolean result of a remote progress update: both outcomes log the response
 * serialized to JSON under the service's tag, and only success also tells the state listener to
 * clear its locally stored progress.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class RemoteProgressResultListener(
    private val service: PlaybackBizServiceImpl,
    private val stateListener: PlaybackBizServiceImplPlayerStateChangeListener
) : Business.ResultListener<Boolean> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        L.e(
            service.tag,
            "updateRemoteProgress: onFailure: " + JSON.toJSONString(bizResponse)
        )
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        L.i(
            service.tag,
            "updateRemoteProgress: onSuccess: " + JSON.toJSONString(bizResponse)
        )

        // Clearing waits for success, so after a failure the local progress is kept.
        stateListener.clearLocalProgress()
    }
}
