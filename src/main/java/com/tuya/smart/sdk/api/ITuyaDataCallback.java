package com.tuya.smart.sdk.api;

/**
 * Generic callback holding one typed result or an error code and message.
 */
public interface ITuyaDataCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);

}
