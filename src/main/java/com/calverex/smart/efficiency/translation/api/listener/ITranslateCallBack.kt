/*
 * Generic callback that delivers one result on success, or a nullable code and message on failure.
 */
package com.calverex.smart.efficiency.translation.api.listener

interface ITranslateCallBack<T> {
    fun onSuccess(record: T)
    fun onError(code: String?, error: String?)
}
