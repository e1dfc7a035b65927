/*
 * Adapts a Business.ResultListener with an Int result to an IResultCallback. Failures pass the
 * response's errorCode and errorMsg, which are null when no response arrives, and successes pass
 * the result unchanged.
 */
package com.calverex.smart.fenrira_device_detail.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class CheckDeviceSupportShareListener : Business.ResultListener<Int> {

    /**
     * Must be assigned before the listener is handed to a request, because reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var callback: IResultCallback<Int>

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
        callback.onSuccess(bizResult)
    }

}
