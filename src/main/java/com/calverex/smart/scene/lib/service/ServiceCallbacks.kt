package com.calverex.smart.scene.lib.service

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback

/**
 * Hands a SceneBusiness result on to a scene service callback: the decoded data is mapped to the
 * callback's type, an empty answer, a null mapping or a failed request reaches onError with the response's code.
 */
internal fun <T, R> IResultCallback<R>?.listener(map: (T) -> R?): Business.ResultListener<T> =
    object : Business.ResultListener<T> {
        override fun onSuccess(bizResponse: BusinessResponse?, data: T, apiName: String?) {
            val callback = this@listener ?: return
            // an empty answer (no data) is not mapped: it reaches onError as a null mapping does
            val result = if (data == null) null else map(data)
            if (result != null) {
                callback.onSuccess(result)
            } else {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        }

        override fun onFailure(bizResponse: BusinessResponse?, data: T, apiName: String?) {
            this@listener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
