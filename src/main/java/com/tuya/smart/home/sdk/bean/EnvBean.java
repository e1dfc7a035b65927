/*
 * Holds two strings, env and secket, with plain getters and setters and no checks; both start
 * null.
 */
package com.tuya.smart.home.sdk.bean;

public class EnvBean {
    private String secket;
    private String env;

    public EnvBean() {
    }

    public String getEnv() {
        return this.env;
    }

    public String getSecket() {
        return this.secket;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setSecket(String secket) {
        this.secket = secket;
    }
}
