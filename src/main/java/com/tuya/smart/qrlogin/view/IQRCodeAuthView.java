/*
 * Callbacks a QR authorization presenter uses to update its screen.
 */
package com.tuya.smart.qrlogin.view;

public interface IQRCodeAuthView {
    void showAppInfo(String info);
    void loginSuccess();
    void showError(String error);
    void showSureInfo(String info);
}
