/*
 * Bridges a network Business result listener with a Boolean result to an IThingResultCallback for
 * setting a geofence. A success forwards the Boolean, and a failure forwards the response's error
 * code and message.
 */
package com.calverex.smart.outdoor.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class SetGeofenceResultListener: Business.ResultListener<Boolean> {

    var setGeofenceCallback: IThingResultCallback<Boolean>? = null

    override fun onFailure(
        response: BusinessResponse?,
        aBoolean: Boolean?,
        errorMessage: String?
    ) {
        // If response is null, both values passed to onError are null.
        setGeofenceCallback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        aBoolean: Boolean?,
        errorMessage: String?
    ) {
        // The Boolean is passed through as received, with no default.
        setGeofenceCallback?.onSuccess(aBoolean)
    }

}
