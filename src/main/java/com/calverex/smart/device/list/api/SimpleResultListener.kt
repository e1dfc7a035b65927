/*
 * Adapts Business.ResultListener to two overridable no-op hooks that drop the response and
 * apiName, and success passes only the result.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

open class SimpleResultListener<T>: Business.ResultListener<T> {

    open fun handleSuccess(result: T) {

    }

    open fun handleFailure(code: String?, message: String?) {

    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        // A null bizResponse gives handleFailure null for both the code and the message.
        handleFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        handleSuccess(bizResult)
    }

}
