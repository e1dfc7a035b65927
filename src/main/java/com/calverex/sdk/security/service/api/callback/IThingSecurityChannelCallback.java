package com.calverex.sdk.security.service.api.callback;

/**
 * The security channel's answer: the result, or the cloud's error code and message.
 */
public interface IThingSecurityChannelCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorCode, String errorMsg);
}
