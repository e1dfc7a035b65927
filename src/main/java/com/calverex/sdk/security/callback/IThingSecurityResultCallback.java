package com.calverex.sdk.security.callback;

/**
 * The answer of a home-security SDK call: onSuccess with its value, or onFailure with the
 * server's error code and message.
 */
public interface IThingSecurityResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
