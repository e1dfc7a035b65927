/*
 * Generic result callback: either an error code with a message, or a typed result.
 */
package com.tuya.smart.activator.relation.api.callback

interface IDataCallBack<T> {
    fun onError(errorCode: String, errorMessage: String)
    fun onSuccess(result: T)
}
