package com.calverex.smart.scene.edit.plug.api.rn

/**
 * The answer of a scene plug-in's data call: the result, or an error code and message.
 */
interface IResultCallback<T> {

    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
