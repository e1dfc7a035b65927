package com.zenlanex.smart.gzlminiapp.core.callback

/**
 * The answer to an asynchronous mini-app API call: the result, and the id the page gave the call.
 */
interface IApiResultCallback<T> {

    fun onSuccess(result: T, callbackId: String?)

    fun onFailure(result: T, callbackId: String?)
}
