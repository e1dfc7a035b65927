package com.calverex.smart.device.control.sdk.api.callback

/**
 * The general interface callback. The return has two parts. One part is success and the returned data is in the
 * specific type. The other part is failure, and error code and error message are returned.
 */
interface IDeviceControlCallback<T> {
    /**
     * Callback when the operation failed.
     *
     * @param code  error code.
     * @param msg   error message.
     */
    fun onFail(code: String?, msg: String?)

    /**
     * Callback when the operation successfully.
     *
     * @param data of the callback.
     */
    fun onSuccess(data: T)
}
