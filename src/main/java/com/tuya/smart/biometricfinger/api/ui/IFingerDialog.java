/*
 * Actions a fingerprint dialog exposes: dismiss, help and error messages, key cancel, and the
 * error tip.
 */
package com.tuya.smart.biometricfinger.api.ui;

public interface IFingerDialog {

    void dismissDialog();

    void onHelp(String msg);

    void onError(String msg);

    void onKeyCancel();

    void showErrorTip();
}
