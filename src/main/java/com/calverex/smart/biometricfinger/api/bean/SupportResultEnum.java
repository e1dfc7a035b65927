package com.calverex.smart.biometricfinger.api.bean;

/**
 * Whether this device can sign in with a fingerprint.
 */
public enum SupportResultEnum {
    SUPPORT,
    SUPPORT_WITHOUT_DATA,
    DEVICE_UNSUPPORTED,
    API_UNSUPPORTED
}
