/*
 * Token creation callback: the token string, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorCreateToken {

    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
