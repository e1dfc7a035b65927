/*
 * Reports an asynchronous result through either a success call or a failure call. The companion
 * factories reduce both calls to one nullable lambda.
 */
package com.calverex.security.vas.service.api

interface VasResultCallback<T> {

    /**
     * 成功返回结果
     */
    fun onSuccess(result: T)

    /**
     * 失败返回错误信息
     */
    fun onFail(errorCode: String?, errorMsg: String?)

    companion object {

        /** The armed home page's name for [successOrNull]. */
        @JvmStatic
        fun <T> create(onResult: (T?) -> Unit): VasResultCallback<T> = successOrNull(onResult)

        @JvmStatic
        fun <T> successOrNull(onResult: (T?) -> Unit) = object : VasResultCallback<T> {

            override fun onSuccess(result: T) {
                onResult(result)
            }

            // Drops the error code and message and passes null, so the caller cannot tell a
            // failure from a successful null result.
            override fun onFail(errorCode: String?, errorMsg: String?) {
                onResult(null)
            }
        }
    }
}
