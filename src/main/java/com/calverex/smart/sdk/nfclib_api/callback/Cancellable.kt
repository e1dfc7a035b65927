package com.calverex.smart.sdk.nfclib_api.callback

/** A handle to a running NFC task; cancel stops it. */
interface Cancellable {
    fun cancel()
}
