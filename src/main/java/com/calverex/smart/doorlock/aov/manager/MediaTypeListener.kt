/*
 * Logging wrapper for an array-returning media type request: each callback logs under the
 * AOVCloudManager tag and then forwards the same arguments to delegate.
 */
package com.calverex.smart.doorlock.aov.manager

import com.alibaba.fastjson.JSONArray
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.common.utils.L

class MediaTypeListener: Business.ResultListener<JSONArray> {
    /**
     * Must be assigned before either callback fires; otherwise lateinit throws
     * UninitializedPropertyAccessException on first use.
     */
    lateinit var delegate: Business.ResultListener<JSONArray>;
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: JSONArray?,
        apiName: String?
    ) {
        L.e(
            "[Cloud]AOVCloudManager",
            "getMediaType onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
        )
        delegate.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONArray?, apiName: String?) {
        L.i("[Cloud]AOVCloudManager", "getMediaType onSuccess: $bizResult")
        delegate.onSuccess(bizResponse, bizResult, apiName)
    }
}
