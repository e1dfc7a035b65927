/*
 * Pairs a device id with its TokenResponse; the constructor sets both, and the fields stay public
 * and mutable.
 */
package com.tuya.smart.alexa.authorize.api.bean;

public class AuthorizeTokenModel {
    public TokenResponse mResponse;
    public String devId;

    public AuthorizeTokenModel(String devId, TokenResponse response) {
        this.mResponse = response;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public TokenResponse getResponse() {
        return mResponse;
    }
}
