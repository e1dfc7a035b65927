package com.tuya.smart.interior.config.bean;

/**
 * A pairing token as the cloud gives it: the token sent to the device, which a scanned device's
 * record carries on to its pairing.
 */
public class ActiveTokenBean {
    private final String token;

    public ActiveTokenBean(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
