/*
 * Builder for fingerprint authentication. The setters return the builder so calls can be chained,
 * and authenticate starts the flow in the given activity with a cipher.
 */
package com.tuya.smart.biometricfinger.api;

import com.tuya.smart.biometricfinger.api.callback.IBiometricsFingerCallback;

import javax.crypto.Cipher;

import androidx.fragment.app.FragmentActivity;

public interface IBiometricsFingerBuilder {

    /**
     * 回调
     */
    IBiometricsFingerBuilder setCallback(IBiometricsFingerCallback callback);

    /**
     * ui
     */
    IBiometricsFingerBuilder setUiBuilder(IBiometricsFingerUiBuilder uiBuilder);

    /**
     * 开始认证流程
     */
    void authenticate(FragmentActivity activity, Cipher bioCipher);

}
