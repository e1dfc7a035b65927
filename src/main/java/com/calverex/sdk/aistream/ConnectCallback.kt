package com.calverex.sdk.aistream

/**
 * Reports the result of a connect attempt. onSuccess passes the id of the new connection.
 */
interface ConnectCallback {
    /**
     * Callback of connect success
     * @param connectionId the connect id
     */
    public fun onSuccess(connectionId: String)

    /**
     * Callback of connect error
     * @param errorCode the error code
     * @param errorMessage the error message
     */
    public fun onError(errorCode: Int, errorMessage: String)
}
