/*
 * Bridges the network listener for background and color info to a coroutine. It resumes with the
 * result on success and with null on failure, so callers cannot tell a failed query from a success
 * that returned null.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.scene.api.bean.LightBackgroundColorInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BackgroundColorCallback(private val continuation: Continuation<LightBackgroundColorInfo?>) : Business.ResultListener<LightBackgroundColorInfo> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: LightBackgroundColorInfo?, apiName: String?) {
        continuation.resume(null)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: LightBackgroundColorInfo?, apiName: String?) {
        continuation.resume(bizResult)
    }
}
