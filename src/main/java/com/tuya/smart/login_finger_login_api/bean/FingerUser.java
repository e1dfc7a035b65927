package com.tuya.smart.login_finger_login_api.bean;

import java.io.Serializable;

/**
 * The user whose fingerprint sign-in is set up on this phone: the account's uid, its country code
 * (for signing in again) and its avatar.
 */
public class FingerUser implements Serializable {

    private String uid;
    private String countryCode;
    private String headUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
