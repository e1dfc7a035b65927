package com.calverex.smart.biometricfinger.api;

import android.content.Context;

import com.calverex.smart.biometricfinger.api.bean.SupportResultEnum;

/**
 * The biometric library's entry: whether this device can sign in with a fingerprint, and a builder
 * for one prompt.
 */
public interface IBiometricsFinger {
    IBiometricsFingerBuilder createBuilder();

    SupportResultEnum checkSupport(Context context);
}
