package com.tuya.sdk.bluetooth;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The BLE SDK's permission check, under the name its callers use: whether the app lacks a runtime
 * permission (true when it isn't granted, so the caller stops).
 */
public final class qbqbbdd {

    private qbqbbdd() {
    }

    public static boolean pdqppqb(Context context, String permission) {
        return context == null || context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }
}
