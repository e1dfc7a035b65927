/*
 * Presenter callbacks that deliver the auth code or an error to the view.
 */
package com.calverex.smart.google_flip.view;

public interface IGoogleFlipAuthView {
    void showAuthError(String errorCode, String errorMsg);
    void onAuthCodeReceived(String authCode);
}
