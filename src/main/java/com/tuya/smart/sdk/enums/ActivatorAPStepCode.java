package com.tuya.smart.sdk.enums;

/**
 * These step strings are identical to the EZ and mesh ones, so the step value alone does not tell
 * the pairing mode.
 */
public class ActivatorAPStepCode
{

    /**
     * step1 : find the wifi device
     */
    public static final String DEVICE_FIND = "device_find";
    /**
     * bind wifi device success
     */
    public static final String DEVICE_BIND_SUCCESS = "device_bind_success";
}
