/*
 * Immutable holder passed to the password API's offline reset. All four values are set once in the
 * constructor and only read back through getters.
 */
package com.calverex.smart.login.skt.api.entity;

/**
 * The request to reset a password with a verification code.
 */
public class PasswordRequestEntity {
    private final String countryCode;
    private final String account;
    private final String code;
    private final String password;

    /**
     * Values are stored as given; nothing here checks them for null or empty.
     */
    public PasswordRequestEntity(String countryCode, String account, String code, String password) {
        this.countryCode = countryCode;
        this.account = account;
        this.code = code;
        this.password = password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }
}
