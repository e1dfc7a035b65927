/*
 * QR code operations: refresh, create with expiry and key, load, status check, and destroy.
 */
package com.tuya.smart.login.base.model;

public interface IQRCodeModel {

    void refreshQRCode();

    void createQRCode(long expTime, String key);

    void loadQRCode(String key);

    void checkQRStatus(String key);

    void onDestroy();
}
