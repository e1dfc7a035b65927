package com.tuya.sdk.ble.core.connect.bean;

/**
 * @name AuthKeyBean
 * @description The cloud's answer to a device's auth key request (by uuid): the auth key encrypted
 * for the device and the random used as its IV, or, for a device bound elsewhere, the error and the
 * bound device's id, name and icon.
 */
public class AuthKeyBean {
    /** Key material: keep it out of logs. */
    public String encryptedAuthKey;
    public String random;
    public String devId;
    public String errorCode;
    public String errorMsg;
    public String iconUrl;
    public String name;

    public String getEncryptedAuthKey() {
        return encryptedAuthKey;
    }

    public void setEncryptedAuthKey(String encryptedAuthKey) {
        this.encryptedAuthKey = encryptedAuthKey;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
