/*
 * Callbacks and controls for a QR login model: token loading, status polling, failure and
 * teardown.
 */
package com.tuya.smart.qrlogin.model;

public interface IQRCodeModel {
    void onTokenLoaded(String token);
    void onStatusUpdate(long lastTime,String token);
    void startPolling();
    void onQrFailed(String error);
    void onDestroy();
}
