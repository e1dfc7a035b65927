package com.calverex.smart.scene.api;

/**
 * result callback class
 * onSuccess：success to callback data
 * onError：to query error callback errorCode and errorMessage
 * (A Java interface: its Kotlin implementations take the result as nullable or not, as they need.)
 */
public interface IResultCallback<T> {

    /**
     * Called once per request with the typed payload.
     */
    void onSuccess(T result);

    /**
     * Both code and message may be null.
     */
    void onError(String errorCode, String errorMessage);
}
