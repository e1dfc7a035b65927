/*
 * Fits wherever an IResultCallback is required but the call's outcome is not needed.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.sdk.api.IResultCallback

/**
 * 一个空实现
 */
class EmptyResultCallback: IResultCallback {
    override fun onError(code: String?, error: String?) {

    }

    override fun onSuccess() {

    }
}
