package com.calverex.smart.android.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.util.DisplayMetrics;

import com.calverex.smart.sdk.ThingSdk;

import java.util.Locale;

/** Small helpers around the app's context. */
public class ThingUtil {
    private static volatile boolean mqttBackgroundConnect;
    private static volatile boolean hardwareBackgroundConnect;

    /** The app's Application. */
    public static Application getSystemApp() {
        return ThingSdk.getApplication();
    }

    /** Whether this is the app's main process (the one named after the package). */
    public static boolean isMainProgress(Application application) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /** The app's drawable of that name, or defaultResId when it has none. */
    public static int getDrawableResId(Application application, String name, int defaultResId) {
        int id = application.getResources().getIdentifier(name, "drawable", application.getPackageName());
        return id == 0 ? defaultResId : id;
    }

    /** Keeps the MQTT channel connected while the app is in the background. */
    public static void enableMqttBackgroundConnect() {
        mqttBackgroundConnect = true;
    }

    /** Keeps the local (LAN) device connections while the app is in the background. */
    public static void enableHardwareBackgroundConnect() {
        hardwareBackgroundConnect = true;
    }

    /** Whether a gateway's version ("3.3") is at least the given one; false when it isn't a number. */
    public static boolean checkHgwVersion(String version, float atLeast) {
        return versionAtLeast(version, atLeast);
    }

    /** Whether a gateway's version is the given one ("1.1"); false when it has none. */
    public static boolean isHgwVersionEquals(String version, String other) {
        return version != null && version.trim().equals(other);
    }

    /** Whether a protocol version ("2.1") is at least the given one; false when it isn't a number. */
    public static boolean checkPvVersion(String pv, float atLeast) {
        return versionAtLeast(pv, atLeast);
    }

    private static boolean versionAtLeast(String version, float atLeast) {
        if (version == null) {
            return false;
        }
        try {
            return Float.parseFloat(version.trim()) >= atLeast;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The app's string resource of that name, or defaultValue when it has none. */
    public static String getString(Context context, String name, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }

    /** The language of the device, e.g. "en" or "zh". */
    public static String getLang(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getLang(context));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Compares dotted versions part by part: negative, zero or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
