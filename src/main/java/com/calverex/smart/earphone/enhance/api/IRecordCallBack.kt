package com.calverex.smart.earphone.enhance.api

/**
 * 执行器执行的结果传递
 */
interface IRecordCallBack<T> {
    /**
     * 执行成功返回的结果传递
     */
    fun onSuccess(text:T)

    /**
     * 执行错误码传递
     */
    fun onError(code:String?,error:String?)
}
