package com.calverex.smart.fenrira_device_detail.api

/**
 * The answer of a device-detail query: its result (which may be null) or the error code and
 * message of the failed request.
 */
interface IResultCallback<T> {

    fun onSuccess(result: T?)

    fun onError(code: String?, error: String?)
}
