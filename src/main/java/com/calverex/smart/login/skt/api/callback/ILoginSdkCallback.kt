package com.calverex.smart.login.skt.api.callback

import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException

/**
 * Result of one login SDK request. The API layer reports failures through onFailure, the core
 * layer through onError; onFailure hands on to onError unless it is overridden.
 */
interface ILoginSdkCallback<T> {
    fun onSuccess(result: T?)

    fun onError(e: ThingLoginSdkException) {}

    fun onFailure(e: ThingLoginSdkException) {
        onError(e)
    }

    fun dismiss() {}
}
