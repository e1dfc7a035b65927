/*
 * Forwards a network call's nullable Int result to the callback field on success, and the
 * response's error code and message on failure.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class CheckShareSupportListener : Business.ResultListener<Int> {

    var callback: IThingResultCallback<Int?>? = null

    override fun onFailure(
        businessResponse: BusinessResponse,
        result: Int?,
        apiName: String?
    ) {
        // businessResponse is declared non-null here, so its fields are read without safe calls.
        callback?.onError(
            businessResponse.errorCode,
            businessResponse.errorMsg
        )
    }

    override fun onSuccess(
        businessResponse: BusinessResponse,
        result: Int?,
        apiName: String?
    ) {
        callback?.onSuccess(result)
    }
}
