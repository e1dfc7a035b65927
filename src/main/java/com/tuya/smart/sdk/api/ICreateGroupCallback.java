/*
 * Answers with a long group id on success, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

public interface ICreateGroupCallback {

    void onSuccess(long groupId);

    void onError(String errorCode, String errorMessage);
}
