/*
 * Token request callback: the token string, or a string error code and message.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {

    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
