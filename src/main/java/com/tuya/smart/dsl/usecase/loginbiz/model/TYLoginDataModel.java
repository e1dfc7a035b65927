/*
 * Carries the region, country code, account and password that the login channel takes for one
 * sign-in.
 */
package com.tuya.smart.dsl.usecase.loginbiz.model;

import androidx.annotation.Keep;

@Keep
public class TYLoginDataModel {
    @Keep
    public String region;
    @Keep
    public String countryCode;
    @Keep
    public String account;
    @Keep
    public String password;
}
