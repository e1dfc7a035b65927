package com.tuya.smart.biometricfinger.api.bean;

/**
 * Fingerprint support levels, from no API support to fully usable.
 */
public enum SupportResultEnum {
    /**
     * API level不支持
     */
    API_UNSUPPORTED,
    /**
     * 设备不支持
     */
    DEVICE_UNSUPPORTED,
    /**
     * 设备支持 但是未录入指纹
     */
    SUPPORT_WITHOUT_DATA,
    /**
     * 支持
     */
    SUPPORT,
}
