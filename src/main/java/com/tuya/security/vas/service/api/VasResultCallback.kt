/*
 * Declares a generic success/failure callback, plus a factory that wraps one function as such a
 * callback, passing the result on success and null on any failure.
 */
package com.tuya.security.vas.service.api

interface VasResultCallback<V> {
    fun onSuccess(result: V)
    fun onFail(errorCode: String?, errorMsg: String?)

    companion object {
        @JvmStatic
        fun <T> create(function: Function1<T?, Unit>): VasResultCallback<T> {
            return LambdaCallback(function)
        }

        /** Forwards the result to the function on success and null on failure. */
        private class LambdaCallback<T> constructor(function: Function1<T?, Unit>) : VasResultCallback<T> {
            private val function: Function1<T?, Unit>

            override fun onSuccess(result: T) {
                function.invoke(result)
            }

            override fun onFail(errorCode: String?, errorMsg: String?) {
                // Error code and message are dropped, so the function cannot tell a failure from a
                // successful null result.
                function.invoke(null)
            }

            init {
                this.function = function
            }
        }
    }
}
