package com.calverex.smart.device.control.sdk.api.callback

/**
 * Result callback for operations that return no data; a successful call reports through onSuccess
 * with no arguments.
 */
public interface IDeviceControlNonCallback {
    /**
     * Callback when the operation failed.
     *
     * @param code  error code.
     * @param msg   error message.
     */
    public fun onFail(code: String?, msg: String?)

    /**
     * Callback when the operation successfully.
     */
    public fun onSuccess()
}
