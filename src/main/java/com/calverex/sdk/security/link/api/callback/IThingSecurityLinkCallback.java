package com.calverex.sdk.security.link.api.callback;

/**
 * The answer of a security link call: onSuccess with the server's flag, or onFailure with its
 * error code and message.
 */
public interface IThingSecurityLinkCallback {

    void onSuccess(Boolean result);

    void onFailure(String errorCode, String errorText);
}
