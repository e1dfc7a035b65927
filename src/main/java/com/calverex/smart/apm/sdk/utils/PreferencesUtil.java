package com.calverex.smart.apm.sdk.utils;

/** The APM's setting names in the statistics SDK's key-value store. Written from its caller {@code ApmClient}. */
public final class PreferencesUtil {

    public static final String KEY_INSTALLED = "apm_installed";
    public static final String KEY_DEVICE_ID = "apm_device_id";

    private PreferencesUtil() {
    }
}
