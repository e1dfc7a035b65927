/*
 * Reports the success or failure of a stream operation, with an error code and message.
 */
package com.calverex.sdk.aistream

interface StreamResultCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorMessage: String)
}
