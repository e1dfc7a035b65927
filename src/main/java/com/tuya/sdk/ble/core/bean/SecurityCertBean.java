/*
 * Keeps a public key and its CA signature as strings, set once in the constructor and read through
 * getters.
 */
package com.tuya.sdk.ble.core.bean;

public class SecurityCertBean {
    //公钥值
    private String publicKey;
    //CA签名
    private String caSignature;

    public SecurityCertBean(String publicKey, String caSignature) {
        this.publicKey = publicKey;
        this.caSignature = caSignature;
    }

    public String getCaSignature() {
        return caSignature;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
