/*
 * Adapts a Business.ResultListener with a Boolean result to an IResultCallback, forwarding
 * errorCode and errorMsg on failure and the nullable Boolean on success.
 */
package com.calverex.smart.fenrira_device_detail.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class RemoveShareGroupListener : Business.ResultListener<Boolean> {

    /**
     * Must be assigned before the request completes, because reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: IResultCallback<Boolean>

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        callback.onSuccess(bizResult)
    }

}
