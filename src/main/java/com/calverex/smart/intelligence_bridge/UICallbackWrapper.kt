/*
 * Wraps any Business.ResultListener so the wrapped one sees each result on the main thread,
 * whichever thread the network layer calls back on.
 */
package com.calverex.smart.intelligence_bridge

import android.os.Looper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * Forwards results to the delegate, switching to the UI executor when called off the main thread.
 */
class UICallbackWrapper<T>(private var delegate: Business.ResultListener<T>) : Business.ResultListener<T> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        // On the main thread the delegate runs before this method returns; off it, the call is
        // posted and runs later, after the caller has moved on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadEnv.ui().execute {
                delegate.onFailure(bizResponse, bizResult, apiName)
            }
        } else {
            delegate.onFailure(bizResponse, bizResult, apiName)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadEnv.ui().execute {
                delegate.onSuccess(bizResponse, bizResult, apiName)
            }
        } else {
            delegate.onSuccess(bizResponse, bizResult, apiName)
        }
    }
}
