package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.common.utils.L;

/**
 * The BLE SDK's log, under the name its callers use (the SIG mesh status messages): a debug line
 * and an error line with the caller's tag.
 */
public final class bppbqqq {

    private bppbqqq() {
    }

    public static void bdpdqbp(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void pdqppqb(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void qddqppb(String tag, String msg) {
        L.i(tag, msg);
    }
}
