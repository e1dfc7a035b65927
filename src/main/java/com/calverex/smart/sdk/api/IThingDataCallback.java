package com.calverex.smart.sdk.api;

/** The answer of an SDK call that returns a value: onSuccess with it, or onError with code and message. */
public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
