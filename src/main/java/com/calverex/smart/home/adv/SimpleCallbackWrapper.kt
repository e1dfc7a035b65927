/*
 * Adapts a network Business.ResultListener onto a SimpleCallback, passing on only the error fields
 * or the result.
 */
package com.calverex.smart.home.adv

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class SimpleCallbackWrapper<T>(private val listener: SimpleCallback<T>) : Business.ResultListener<T> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        // A null bizResponse yields a null code and message rather than an exception.
        listener.onFailure(bizResponse?.errorCode,bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        listener.onSuccess(bizResult)
    }
}
