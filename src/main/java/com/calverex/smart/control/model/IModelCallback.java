package com.calverex.smart.control.model;

/**
 * The answer of a link or multi-control model call: the result, or the cloud's error code and
 * message.
 */
public interface IModelCallback<T> {

    void onSuccess(T result);

    void onFailed(String errorCode, String errorMsg);
}
