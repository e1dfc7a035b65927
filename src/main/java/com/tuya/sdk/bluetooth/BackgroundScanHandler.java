package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.common.utils.L;

/**
 * What the beacon scan receiver does when its broadcast finds the process without a screen (the
 * system's background scan woke it): the app's own start (the Application) has set the SDK up, so
 * the broadcast's beacons go on to the beacon filter manager as usual; this notes the wake-up.
 */
public final class BackgroundScanHandler {
    private static final String TAG = "BackgroundScanHandler";

    private BackgroundScanHandler() {
    }

    public static void onEmptyActivityStack() {
        L.i(TAG, "beacon scan broadcast woke the process with no activity");
    }
}
