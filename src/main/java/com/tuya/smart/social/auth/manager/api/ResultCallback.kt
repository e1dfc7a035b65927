/*
 * Receives either a success value or an error code and message.
 */
package com.tuya.smart.social.auth.manager.api

interface ResultCallback<T> {
    fun onSuccess(t: T)
    fun onFailure(errCode: String?, errMsg: String?)
}
