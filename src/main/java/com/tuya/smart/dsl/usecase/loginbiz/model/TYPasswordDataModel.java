/*
 * Carries the account, region, verification code, int view type and new password passed to the
 * password channel when setting a password.
 */
package com.tuya.smart.dsl.usecase.loginbiz.model;

import androidx.annotation.Keep;

@Keep
public class TYPasswordDataModel {
    @Keep
    public String region;
    @Keep
    public String countryCode;
    @Keep
    public String account;
    @Keep
    public int viewType;
    @Keep
    public String authCode;
    @Keep
    public String password;
}
