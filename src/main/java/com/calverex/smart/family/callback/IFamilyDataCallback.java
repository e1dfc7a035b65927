package com.calverex.smart.family.callback;

/**
 * The result of a family use case's request: onSuccess with the data, or onError with the
 * cloud's error code and message.
 */
public interface IFamilyDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
