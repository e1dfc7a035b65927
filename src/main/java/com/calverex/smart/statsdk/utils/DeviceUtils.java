package com.calverex.smart.statsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** The phone's id for the install event: its Android id (empty when none). Written from its caller {@code ApmClient}. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
