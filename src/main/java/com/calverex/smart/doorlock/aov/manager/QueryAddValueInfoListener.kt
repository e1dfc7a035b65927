/*
 * Same log-then-forward wrapper as the media type listener, but for the JSONObject result of the
 * add-value info query.
 */
package com.calverex.smart.doorlock.aov.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.common.utils.L

class QueryAddValueInfoListener : Business.ResultListener<JSONObject> {
    /**
     * Must be set before the request completes, or the callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Business.ResultListener<JSONObject>

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: JSONObject?,
        apiName: String?
    ) = delegate.run {
        L.e(
            "[Cloud]AOVCloudManager",
            "queryAddValueInfo onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
        )
        // Inside delegate.run, the lambda receiver takes precedence over the enclosing class, so
        // this call reaches delegate.onFailure rather than recursing into this method.
        onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: JSONObject?,
        apiName: String?
    ) {
        L.i("[Cloud]AOVCloudManager", "queryAddValueInfo onSuccess: $bizResult")
        delegate.onSuccess(bizResponse, bizResult, apiName)
    }
}
