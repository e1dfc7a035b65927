/*
 * Callback contract that receives either an error code and message or a result.
 */
package com.calverex.smart.home.adv

interface SimpleCallback<T> {

    fun onFailure(code: String?, msg: String?)

    fun onSuccess(data: T)

}
