package com.calverex.smart.login.skt.api.entity;

/**
 * The request for a verification code: country code, region and account; for the code flows also
 * the code's type (1 sign-up, 2 sign-in, 3 password reset), the code typed and the password chosen.
 */
public class AuthCodeRequestEntity {
    private final String countryCode;
    private final String region;
    private final String account;
    private int type;
    private String authCode;
    private String password;

    public AuthCodeRequestEntity(String countryCode, String region, String account) {
        this.countryCode = countryCode;
        this.region = region;
        this.account = account;
    }

    public AuthCodeRequestEntity(String countryCode, String region, String account, int type, String authCode,
                                 String password) {
        this(countryCode, region, account);
        this.type = type;
        this.authCode = authCode;
        this.password = password;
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

    public int getType() {
        return type;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPassword() {
        return password;
    }
}
