package com.tuya.sdk.geofence;

import android.content.pm.PackageManager;

import com.calverex.smart.sdk.ThingBaseSdk;

/**
 * Tells whether Huawei's mobile services, which Huawei's geofencing runs on, are on the phone: their core
 * app (com.huawei.hwid) is installed.
 */
public final class HuaweiApiChecker {
    static final String HMS_CORE = "com.huawei.hwid";

    private HuaweiApiChecker() {
    }

    public static boolean isAvailable() {
        try {
            ThingBaseSdk.getApplication().getPackageManager().getPackageInfo(HMS_CORE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException missing) {
            return false;
        }
    }
}
