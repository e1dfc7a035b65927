package com.calverex.smart.login.skt.api.entity;

/**
 * The request to register and sign in an anonymous (tourist) user: the country that it is made for.
 */
public class AnonymousRegisterRequestEntity {
    private final String countryCode;
    private final String countryName;

    public AnonymousRegisterRequestEntity(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
