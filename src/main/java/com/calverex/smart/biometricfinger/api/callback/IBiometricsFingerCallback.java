package com.calverex.smart.biometricfinger.api.callback;

import javax.crypto.Cipher;

/**
 * A prompt's outcome. The library reports a finger not recognised as a() and a recognised one, with
 * the unlocked cipher, as b(cipher).
 */
public interface IBiometricsFingerCallback {
    void onAuthenticationFailed();

    void onAuthenticationSucceeded(Cipher cipher);

    void onCancel();

    void onError(String errMsg);
}
