package com.calverex.smart.biometricfinger.api;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerCallback;

import javax.crypto.Cipher;

/**
 * Builds and shows one fingerprint prompt. The library writes a (texts), b (callback) and c (show);
 * the sign-in code calls them as setUiBuilder, setCallback and authenticate.
 */
public interface IBiometricsFingerBuilder {
    IBiometricsFingerBuilder a(IBiometricsFingerUiBuilder uiBuilder);

    IBiometricsFingerBuilder b(IBiometricsFingerCallback callback);

    void c(FragmentActivity fragmentActivity, Cipher cipher);

    default IBiometricsFingerBuilder setUiBuilder(IBiometricsFingerUiBuilder uiBuilder) {
        return a(uiBuilder);
    }

    default IBiometricsFingerBuilder setCallback(IBiometricsFingerCallback callback) {
        return b(callback);
    }

    default void authenticate(FragmentActivity fragmentActivity, Cipher cipher) {
        c(fragmentActivity, cipher);
    }
}
