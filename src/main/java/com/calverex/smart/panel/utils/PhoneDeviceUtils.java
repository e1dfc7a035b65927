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

    /** Whether the system counts the phone as a low-memory (low-RAM) device. */
    public static boolean isLowMemoryDevice(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** Whether the phone has at least this many gigabytes of memory. */
    public static boolean isMemoryEnough(Context context, int gigabytes) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem >= gigabytes * 1024L * 1024L * 1024L;
    }
}
