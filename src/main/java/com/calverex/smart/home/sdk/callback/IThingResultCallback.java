package com.calverex.smart.home.sdk.callback;

/** The result of an asynchronous call: the value, or the error's code and message. */
public interface IThingResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
