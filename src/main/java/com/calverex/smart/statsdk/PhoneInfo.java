/*
 * Builds the device-info map attached to statistics events. The short form holds only the
 * environment and the current UTC time, while the full form adds brand, memory, disk and CPU
 * details.
 */
package com.calverex.smart.statsdk;

import android.os.Build;
import android.os.SystemClock;

import com.calverex.smart.statsdk.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class PhoneInfo {
    private PhoneInfo() {
    }

    /**
     * Shared formatter; SimpleDateFormat is not thread-safe, so callers synchronize on it
     * while formatting.
     */
    static SimpleDateFormat utcFormat;
    static {
        // Produces text such as "2000-01-31 13:05:09", always in UTC whatever the device zone is.
        utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static Map<String, Object> buildPhoneInfo(boolean isAll) {
        Map<String, Object> mapPhoneInfo = new HashMap<String, Object>(12);
        mapPhoneInfo.put("env", AnalysisManager.getEnv());
        // ts
        Date date = new Date(System.currentTimeMillis());
        String utc;
        synchronized (utcFormat) {
            utc = utcFormat.format(date);
        }
        mapPhoneInfo.put("utc", utc);
        // With isAll false, the map holds only "env" and "utc".
        if (!isAll) {
            return mapPhoneInfo;
        }

        mapPhoneInfo.put("brand", Build.BRAND);
        // "cpuUsage" and "fps" are always sent as empty strings.
        mapPhoneInfo.put("cpuUsage", "");
        mapPhoneInfo.put("memoryUsage", PhoneUtils.getMemoryUsage());
        mapPhoneInfo.put("fps", "");
        // The value is the calling thread's CPU time in milliseconds, not elapsed time since app
        // start.
        mapPhoneInfo.put("appStartTimeConsuming", String.valueOf(SystemClock.currentThreadTimeMillis()));
        mapPhoneInfo.put("disk", PhoneUtils.getDiskUsage());
        mapPhoneInfo.put("cpuArch", Build.CPU_ABI);
        mapPhoneInfo.put("branch", Build.BOARD);

        return mapPhoneInfo;
    }

}
