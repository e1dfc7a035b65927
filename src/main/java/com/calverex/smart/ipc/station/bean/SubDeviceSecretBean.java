/*
 * Pairs a device ID with its cover secret key as parsed from the secret-list response.
 * CameraStationBusiness maps each deviceId to its secretKey, so a later duplicate ID replaces an
 * earlier one.
 */
package com.calverex.smart.ipc.station.bean;

public class SubDeviceSecretBean {

    /**
     * 设备ID。
     */
    private String deviceId;
    /**
     * 设备封面图片使用的密钥。
     */
    private String secretKey;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
