/*
 * Callback that receives either an NFC data payload or an error code.
 */
package com.calverex.smart.sdk.nfclib_api.callback

interface NfcDataCallback {
    fun onSuccess(data: ByteArray)
    fun onFailure(code: Int, message: String?)
}
