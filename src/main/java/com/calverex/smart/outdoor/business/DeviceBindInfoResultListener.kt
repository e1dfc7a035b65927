/*
 * Bridges a network Business result listener to an IThingResultCallback for geofence bind info. On
 * success it hands the result bean on, and on failure it reports the response's error code and
 * message. If the callback is not set before the request completes, the outcome is dropped.
 */
package com.calverex.smart.outdoor.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.outdoor.bean.GeofenceResultInfoBean

class DeviceBindInfoResultListener: Business.ResultListener<GeofenceResultInfoBean> {
    var deviceBindInfoCallback: IThingResultCallback<GeofenceResultInfoBean?>? = null
    override fun onFailure(
        response: BusinessResponse?,
        bean: GeofenceResultInfoBean?,
        errorMessage: String?
    ) {
        // The errorMessage argument is not used here, so if response is null, both the code and
        // the message passed on are null.
        deviceBindInfoCallback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        bean: GeofenceResultInfoBean?,
        errorMessage: String?
    ) {
        deviceBindInfoCallback?.onSuccess(bean)
    }

}
