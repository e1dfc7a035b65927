/*
 * Callbacks for an auth result: an authorization code, or an error with a user-facing message.
 */
package com.tuya.smart.google_flip.view;

public interface IGoogleFlipAuthView {
    void onAuthorizationCode(String code);
    void onAuthError(String errorResponse, String messageToUser);
}
