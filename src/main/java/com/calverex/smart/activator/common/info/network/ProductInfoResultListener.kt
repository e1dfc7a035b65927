/*
 * Adapts a Business.ResultListener for product info to an IResultResponse callback, so a success
 * with no result body is reported to the callback as an error.
 */
package com.calverex.smart.activator.common.info.network

import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class ProductInfoResultListener : Business.ResultListener<ProductInfoBean> {

    /**
     * Must be assigned before the request completes; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var callback: IResultResponse<ProductInfoBean>
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ProductInfoBean?,
        apiName: String?
    ) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ProductInfoBean?,
        apiName: String?
    ) {
        // A null result counts as failure; errorCode and errorMsg may both be null here if
        // bizResponse is null too.
        if (bizResult != null) {
            callback.onSuccess(bizResult)
        } else {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
}
