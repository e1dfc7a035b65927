/*
 * Bridges a network Business result listener with a Boolean result to an IThingResultCallback for
 * setting the smart-services popup. A success forwards the Boolean, and a failure forwards the
 * response's error code and message.
 */
package com.calverex.smart.outdoor.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class SetSmartServicesPopResultListener: Business.ResultListener<Boolean> {

    var setSmartServicesPopCallback: IThingResultCallback<Boolean>? = null

    override fun onFailure(
        response: BusinessResponse?,
        aBoolean: Boolean?,
        errorMessage: String?
    ) {
        // The errorMessage argument is not used. If response is null, both values are null.
        setSmartServicesPopCallback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        aBoolean: Boolean?,
        errorMessage: String?
    ) {
        setSmartServicesPopCallback?.onSuccess(aBoolean)
    }

}
