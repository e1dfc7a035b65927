package com.calverex.smart.qrlogin.view;

import com.calverex.smart.android.user.bean.QRCodeResult;

/**
 * Callbacks from the QR sign-in presenter back to the confirmation page.
 */
public interface IQRCodeAuthView {
    void loginSuccess();

    void showHint(String appType);

    void showUserName(String userName);

    void onScanResult(QRCodeResult qrCodeResult);

    void loginFail(String errorMsg);
}
