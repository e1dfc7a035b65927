/*
 * Holds a public key and a CA signature as strings with plain accessors; nothing here verifies the
 * signature against the key.
 */
package com.tuya.sdk.ble.core.connect.bean;

public class SecurityServerCert {
    public String publicKey;
    public String caSignature;

    public String getCaSignature() {
        return caSignature;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setCaSignature(String caSignature) {
        this.caSignature = caSignature;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
