/*
 * Carries one device's authorization code and client credentials for the token exchange.
 */
package com.tuya.smart.alexa.authoriza.bean;

public class TokenRequest {
    public String clientId;
    public String clientSecret;
    public String authCode;
    public String redirectUri;
    public String devId;
}
