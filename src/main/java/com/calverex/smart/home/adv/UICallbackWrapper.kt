/*
 * Adapts a Business.ResultListener to a SimpleCallback by posting each result to a Handler on the
 * main looper, so the listener runs on the main thread; bizResult is dropped on failure and
 * apiName is never passed on.
 */
package com.calverex.smart.home.adv

import android.os.Looper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class UICallbackWrapper<T>(private val listener: SimpleCallback<T>) :
    Business.ResultListener<T> {
    private val handler by lazy { android.os.Handler(Looper.getMainLooper()) }
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        handler.post {
            // A null bizResponse reaches the listener as a null code and a null message.
            listener.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        handler.post {
            listener.onSuccess(bizResult)
        }
    }
}
