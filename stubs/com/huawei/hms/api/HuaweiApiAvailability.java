// Stand-in for a phone maker's mobile services SDK (no registry serves it): this device has no such services.
package com.huawei.hms.api;

import android.content.Context;

/** Tells whether the phone maker's mobile services can be used on this device. */
public class HuaweiApiAvailability {

    /** The services are not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
