/*
 * Token fields returned by the token manager; the service copies four of them into TokenResponse.
 */
package com.tuya.smart.alexa.authoriza.bean;

public class TokenData {
    public String access_token;
    public String refresh_token;
    public long expires_in;
    public String token_type;
    public String client_id;
    public  String client_code;
}
