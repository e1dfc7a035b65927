package com.calverex.smart.sdk.nfclib_api.callback

/** Receives each state of a running NFC task, up to its last one. */
fun interface StateCallback<T> {
    fun onStateChanged(state: T)
}
