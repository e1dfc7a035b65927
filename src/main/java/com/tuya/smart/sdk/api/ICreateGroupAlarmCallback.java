/*
 * Answers with an int id on success, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

public interface ICreateGroupAlarmCallback {

    void onSuccess(int id);

    void onError(String errorCode, String errorMessage);
}
