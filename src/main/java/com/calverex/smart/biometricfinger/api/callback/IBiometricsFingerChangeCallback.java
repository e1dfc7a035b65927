package com.calverex.smart.biometricfinger.api.callback;

/**
 * Told when the enrolled fingerprints change; the prompt's controller only keeps it.
 */
public interface IBiometricsFingerChangeCallback {
}
