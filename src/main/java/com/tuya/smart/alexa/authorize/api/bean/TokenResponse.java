/*
 * Token fields handed to callers. from_type stays -1 unless a caller sets it; the service never
 * sets it.
 */
package com.tuya.smart.alexa.authorize.api.bean;

public class TokenResponse {
    public String access_token;
    public String refresh_token;
    public long expires_in;
    public String token_type;
    public int from_type = -1;//来源方

}
