/*
 * Pairs a value with its encrypted form as two strings, with plain accessors; nothing here links
 * or checks the two values.
 */
package com.tuya.sdk.ble.core.connect.bean;

public class SecurityRandomEncrypt {
    public String encryptedVal;
    public String originalVal;

    public String getEncryptedVal() {
        return encryptedVal;
    }

    public String getOriginalVal() {
        return originalVal;
    }

    public void setEncryptedVal(String encryptedVal) {
        this.encryptedVal = encryptedVal;
    }

    public void setOriginalVal(String originalVal) {
        this.originalVal = originalVal;
    }
}
