package com.calverex.smart.sdk.api;

/** The value of an attribute read from a Matter device, or why the read failed. */
public interface IMatterAttributeCallback<T> {
    void onSuccess(T value);

    void onError(String code, String error);
}
