package com.calverex.smart.sdk.api;

/** The answer of an SDK call that returns nothing: onSuccess, or onError with the cloud's code and message. */
public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
