/*
 * Declares a generic callback that reports either a typed result or an error message and code.
 */
package com.calverex.smart.activator.core.kit.listener

interface IResultResponse<T> {

    fun onSuccess(result: T)

    fun onError(errorMessage: String?, errorCode: String?)

}
