/*
 * Adapts a Boolean business listener to an IResponse: failures forward the response's error code
 * and message, while success reports the result and then runs the supplied tracking action, which
 * never runs on failure.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse

internal class BooleanTrackCallback(private val callback: IResponse<Boolean>, private val trackFun: () -> Unit): Business.ResultListener<Boolean> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        // A null result is reported as true.
        callback.onSuccess(bizResult ?: true)
        trackFun.invoke()
    }
}
