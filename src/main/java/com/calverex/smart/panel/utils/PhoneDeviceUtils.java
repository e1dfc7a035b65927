package com.calverex.smart.panel.utils;

import android.app.ActivityManager;
import android.content.Context;

/** How capable the phone is, from its memory class and processor count (a panel's loading delay follows it). */
public final class PhoneDeviceUtils {
    public enum LEVEL {
        HIGH, MIDDLE, LOW, UNKNOWN
    }

    private PhoneDeviceUtils() {
    }

    public static LEVEL getDeviceLevel(Context context) {
        if (context == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return LEVEL.UNKNOWN;
        }
        int memoryClass = am.getMemoryClass();
        int cores = Runtime.getRuntime().availableProcessors();
        if (memoryClass >= 256 && cores >= 8) {
            return LEVEL.HIGH;
        }
        if (memoryClass >= 128 && cores >= 4) {
            return LEVEL.MIDDLE;
        }
        return LEVEL.LOW;
    }
}
