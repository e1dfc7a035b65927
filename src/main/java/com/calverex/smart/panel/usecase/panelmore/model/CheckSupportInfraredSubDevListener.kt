/*
 * Forwards the Boolean result of a network check to callback on success, and the response's error
 * code and message on failure. A null callback drops both.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class CheckSupportInfraredSubDevListener : Business.ResultListener<Boolean> {

    var callback: IThingResultCallback<Boolean?>? = null

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        // A null bizResponse yields a null code and message rather than skipping the callback.
        callback?.onError(
            bizResponse?.errorCode,
            bizResponse?.errorMsg
        )
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        callback?.onSuccess(bizResult)
    }
}
