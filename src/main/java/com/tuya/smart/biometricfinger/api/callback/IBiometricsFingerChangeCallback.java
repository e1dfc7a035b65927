/*
 * Single-method listener; onFingerprintChanged takes no arguments and returns nothing.
 */
package com.tuya.smart.biometricfinger.api.callback;

/**
 * @Description 设备指纹信息变化回调
 */
public interface IBiometricsFingerChangeCallback {

    void onFingerprintChanged();

}
