/*
 * Completion without a value: onSuccess takes no argument, and errors give a code and message.
 */
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {

    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
