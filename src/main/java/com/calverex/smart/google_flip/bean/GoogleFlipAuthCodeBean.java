package com.calverex.smart.google_flip.bean;

/**
 * The authorization code that the cloud issues for the app-flip link
 * (thing.proxy.authorization.code.generate).
 */
public class GoogleFlipAuthCodeBean {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
