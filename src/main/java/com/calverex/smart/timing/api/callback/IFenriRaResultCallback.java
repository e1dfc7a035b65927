package com.calverex.smart.timing.api.callback;

/**
 * The answer of a timer call: its result, or the cloud's (or device's) error code and message.
 */
public interface IFenriRaResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String code, String error);
}
