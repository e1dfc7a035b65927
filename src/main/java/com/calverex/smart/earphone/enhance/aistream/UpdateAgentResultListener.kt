/*
 * Bridges the update-agent network call to a suspended caller. Success resumes the caller with the
 * returned Boolean. Failure logs the response's code and message and resumes with null, so callers
 * must treat null as failure.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CancellableContinuation

class UpdateAgentResultListener(private val continuation:CancellableContinuation<Boolean?>): Business.ResultListener<Boolean> {
    override fun onFailure(response: BusinessResponse?, result: Boolean?, msg: String?) {
        Logger.e("earphone_enhance_ThingAiStreamManager", "updateAgent error code:${response?.errorCode} error:${response?.errorMsg}")
        continuation.resumeWith(kotlin.Result.success(null))
    }

    override fun onSuccess(response: BusinessResponse?, result: Boolean?, msg: String?) {
        // The result can itself be null, which then looks the same as a failure.
        continuation.resumeWith(kotlin.Result.success(result))
    }



}
