/*
 * Adapts a network listener for map results to an IThingResultCallback. On success the map is
 * passed on unchanged. On failure the response's error code and message are reported instead, and
 * nothing is delivered while callback is null.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class MigrationDeviceStateCallback: Business.ResultListener<Map<String, Any>> {

    var callback: IThingResultCallback<Map<String, Any?>>? = null

    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: Map<String, Any>?,
        apiName: String?
    ) {
        // If businessResponse is null, both values become null instead of the callback being
        // skipped.
        callback?.onError(
            businessResponse?.errorCode,
            businessResponse?.errorMsg
        )
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: Map<String, Any>?,
        apiName: String?
    ) {
        callback?.onSuccess(result)
    }
}
