package com.calverex.smart.scene.api

/**
 * result callback class
 * onSuccess：success to callback data
 * onError：to query error callback errorCode and errorMessage
 */
public interface IResultCallback<T> {

    /**
     * Called once per request with the typed payload.
     */
    fun onSuccess(result: T)

    /**
     * Both code and message may be null.
     */
    fun onError(errorCode: String?, errorMessage: String?)

}
