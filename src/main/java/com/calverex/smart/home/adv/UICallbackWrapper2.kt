/*
 * Wraps a SimpleCallback so that every failure and success call is posted to a main-looper Handler
 * and reaches the wrapped listener on the main thread.
 */
package com.calverex.smart.home.adv

import android.os.Handler
import android.os.Looper

class UICallbackWrapper2<T>(private val listener: SimpleCallback<T>
) : SimpleCallback<T> {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onFailure(code: String?, msg: String?) {
        handler.post {
            listener.onFailure(code, msg)
        }
    }

    override fun onSuccess(data: T) {
        handler.post {
            listener.onSuccess(data)
        }
    }
}
