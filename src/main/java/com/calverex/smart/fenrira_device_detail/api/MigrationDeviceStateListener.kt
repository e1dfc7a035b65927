/*
 * Adapts a Business.ResultListener whose result is a String-keyed map to an IResultCallback.
 * Failures pass the response's errorCode and errorMsg, and successes pass the map unchanged.
 */
package com.calverex.smart.fenrira_device_detail.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class MigrationDeviceStateListener : Business.ResultListener<Map<String, Any>> {

    /**
     * Must be set before any result arrives, because an unassigned lateinit property throws when
     * it is read.
     */
    lateinit var callback: IResultCallback<Map<String, Any>>

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Map<String, Any>, apiName: String?) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Map<String, Any>, apiName: String?) {
        callback.onSuccess(bizResult)
    }

}
