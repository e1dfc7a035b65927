/*
 * Bridges a network Business result listener to an IThingResultCallback for the outdoor
 * smart-services model. On success it hands the model on, and on failure it reports the response's
 * error code and message. The callback must be assigned before the request finishes, or nothing is
 * notified.
 */
package com.calverex.smart.outdoor.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.outdoor.bean.resp.ODValueAddedServicesModel

class FetchSmartServicesResultListener : Business.ResultListener<ODValueAddedServicesModel> {
    var fetchSmartServicesCallback: IThingResultCallback<ODValueAddedServicesModel?>? = null


    override fun onFailure(
        response: BusinessResponse?,
        m: ODValueAddedServicesModel?,
        errorMessage: String?,
    ) {
        // If response is null, onError gets null for both the code and the message.
        fetchSmartServicesCallback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        m: ODValueAddedServicesModel?,
        errorMessage: String?,
    ) {
        // A null model is passed on unchanged.
        fetchSmartServicesCallback?.onSuccess(m)
    }



}
