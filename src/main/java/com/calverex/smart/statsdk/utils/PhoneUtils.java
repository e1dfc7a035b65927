package com.calverex.smart.statsdk.utils;

import android.os.Environment;
import android.os.StatFs;

/** The phone's memory and disk use for an event's infos, as "used/total" in MB. Written from its caller {@code PhoneInfo}. */
public final class PhoneUtils {

    private static final long MB = 1024 * 1024;

    private PhoneUtils() {
    }

    public static String getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return used / MB + "/" + runtime.maxMemory() / MB;
    }

    public static String getDiskUsage() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long total = stat.getTotalBytes();
            return (total - stat.getAvailableBytes()) / MB + "/" + total / MB;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
