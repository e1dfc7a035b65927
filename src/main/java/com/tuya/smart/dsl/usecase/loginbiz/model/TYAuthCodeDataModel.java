/*
 * Holds the account, region, view type, code and password that the verification-code channel sends
 * and checks in one object.
 */
package com.tuya.smart.dsl.usecase.loginbiz.model;

import androidx.annotation.Keep;

@Keep
public class TYAuthCodeDataModel {
    @Keep
    public String countryCode;
    @Keep
    public String account;
    @Keep
    public int viewType;
    @Keep
    public String regionCode;
    @Keep
    public String authCode;
    @Keep
    public String password;
}
