/*
 * Adapts a String business listener to an IResponse: errors forward the response's code and
 * message, while success reports the result (or an empty string when it is null) and then runs the
 * tracking action.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse

internal class StringTrackCallback(private val callback: IResponse<String>, private val trackFun: () -> Unit): Business.ResultListener<String> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        callback.onSuccess(bizResult ?: "")
        trackFun.invoke()
    }
}
