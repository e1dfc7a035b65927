package com.calverex.smart.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Checks about the process that the app runs in and the build it comes from. */
public final class ThingCommonUtil {

    private ThingCommonUtil() {
    }

    /** Whether this is the app's main process, the one named like its package. */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(processName(context));
    }

    /** Whether this is the China region's app (the country config's China-app flag). */
    public static boolean isChina(Context context) {
        return unnamed.CountryConfig.isChinaApp();
    }

    /** Whether the app runs as a debuggable build. */
    public static boolean isDebuggable(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
