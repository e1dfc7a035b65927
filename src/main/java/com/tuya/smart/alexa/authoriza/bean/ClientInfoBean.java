package com.tuya.smart.alexa.authoriza.bean;

/**
 * A device's voice service client, as the cloud gives it: its id and its secret (encrypted).
 */
public class ClientInfoBean {
    private String clientId;
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
