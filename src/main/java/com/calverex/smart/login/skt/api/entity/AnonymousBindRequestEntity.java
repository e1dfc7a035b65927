package com.calverex.smart.login.skt.api.entity;

/**
 * The request to bind an anonymous (tourist) account to a user name: its country code, the user name (a phone number or e-mail), the verification code and the password.
 */
public class AnonymousBindRequestEntity {
    private final String countryCode;
    private final String userName;
    private final String code;
    private final String password;

    public AnonymousBindRequestEntity(String countryCode, String userName, String code, String password) {
        this.countryCode = countryCode;
        this.userName = userName;
        this.code = code;
        this.password = password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }
}
