/*
 * Generic result callback that gets a typed value on success and a string code and message on
 * failure.
 */
package com.calverex.smart.earphone.enhance.api.listener

interface IRecordCallBack<T> {
    /**
     * 成功
     */
    fun onSuccess(text: T)

    /**
     * 失败原因
     */
    fun onError(code: String?, error: String?)
}
