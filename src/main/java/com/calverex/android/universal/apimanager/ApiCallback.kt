package com.calverex.android.universal.apimanager

/**
 * Receives the answer of a plug-in API call that the API manager dispatched.
 */
fun interface ApiCallback<T> {
    fun invoke(data: T)
}
