/*
 * Receives fingerprint outcomes: the authenticated cipher, cancellation, success, and error or
 * help messages.
 */
package com.tuya.smart.biometricfinger.api.callback;

import javax.crypto.Cipher;

public interface IBiometricsFingerCallback {

    void onAuthenticated(Cipher cipher);

    void onCancel();

    void onSuccess();

    void onError(String msg);

    void onHelp(String msg);

}
