package com.calverex.smart.login.skt.api.entity;

/**
 * A password that the user typed.
 */
public class PasswordInputEntity {
    private final String password;

    public PasswordInputEntity(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
