/*
 * Carries a token string, an md5Token string and an int request type that is meant to hold one of
 * the two constants below, though nothing enforces this.
 */
package com.calverex.smart.android.ble.api.audio;

public class AudioTokenBean {

    public static final int TOKEN_REQUEST_TYPE_ONLY_MD5 = 0;
    public static final int TOKEN_REQUEST_TYPE_MD5_AND_TOKEN = 1;

    public String token;
    public String md5Token;
    public int tokenRequestType;

}
