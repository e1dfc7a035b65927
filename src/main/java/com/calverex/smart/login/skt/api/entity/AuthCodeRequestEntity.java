package com.calverex.smart.login.skt.api.entity;

/**
 * The request for a verification code: country code, region and account.
 */
public class AuthCodeRequestEntity {
    private final String countryCode;
    private final String region;
    private final String account;

    public AuthCodeRequestEntity(String countryCode, String region, String account) {
        this.countryCode = countryCode;
        this.region = region;
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getAccount() {
        return account;
    }
}
