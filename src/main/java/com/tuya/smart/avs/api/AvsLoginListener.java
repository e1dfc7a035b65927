/*
 * Receives the outcome of an AVS login: authorization details with user profile, an error code, or
 * a cancellation.
 */
package com.tuya.smart.avs.api;

public interface AvsLoginListener {
    void onLoginResult( String authorizationCode, String redirectUri,
                          String clientId, String userName, String userEmail);
    void onLoginError(int code, String msg);
    void onLoginCancel();
}
