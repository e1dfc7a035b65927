package com.calverex.smart.biometricfinger.api.callback;

import javax.crypto.Cipher;

/**
 * A prompt's outcome: a finger not recognised, or a recognised one with the unlocked cipher.
 */
public interface IBiometricsFingerCallback {
    void onAuthenticationFailed();

    void onAuthenticationSucceeded(Cipher cipher);

    void onCancel();

    void onError(String errMsg);
}
