/*
 * Static helpers that read package metadata and find the name of the current process.
 * getProcessName tries three sources in order: the platform's own process name, the
 * ActivityManager's running processes matched by pid, and the first line of /proc/<pid>/cmdline.
 * Each source is tried only if the one before it gave an empty result. Failures are caught and
 * become "0", "" or null rather than being thrown.
 */
package com.calverex.smart.framework.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {
    /**
     * Returns the calling package's versionName. If the name is empty or the lookup throws, the
     * result is "0".
     */
    public static String getAppVersion(Context context) {
        String name = "0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            name = pi.versionName;
            if (TextUtils.isEmpty(name)) {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns the label of the given installed package. If the package is missing or any step
     * throws, it logs a warning and returns "".
     */
    public static String getApplicationName(Context context, String packageName) {
        String tag = "AppUtils";
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
            return appName;
        } catch (Exception e) {
            LogUtil.warn(tag, "getApplicationName error", e);
            return "";
        }
    }

    public static ClassLoader getClassLoader2() {
        return MicroContext.getApplication().getClassLoader();
    }

    public static String getProcessName(Application application) {
        String name = "AppUtils";
        String processName = AppUtils.getCurrentProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        int pid = Process.myPid();
        processName = readProcNameFromService(application, pid);
        LogUtil.debug(name, "readProcNameFromService: " + processName);
        // An empty result from the service path, including the "" it returns on failure, triggers
        // the /proc fallback. That fallback can return null, so callers may receive null.
        if (TextUtils.isEmpty(processName)) {
            processName = readProcNameFromCmdline(pid);
            LogUtil.debug(name, "readProcNameFromCmd: " + processName);
        }
        return processName;
    }

    private static String getCurrentProcessName() {
        // From API 28 the framework gives the name directly. Older releases reach
        // ActivityThread.currentProcessName by reflection, and any Throwable there yields "",
        // which moves getProcessName on to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            return (String) method.invoke(null, (Object[]) new Object[0]);
        } catch (Throwable e) {
            return "";
        }
    }

    private static String readProcNameFromCmdline(int pid) {
        BufferedReader bufferedReader = null;
        try {
            File file = new File("/proc/" + pid + "/cmdline");
            bufferedReader = new BufferedReader(new FileReader(file));
            // cmdline holds NUL-separated arguments. trim() strips leading and trailing characters
            // up to U+0020, which includes NUL. An empty file makes readLine return null, and the
            // resulting exception ends in the catch, so the method returns null.
            return bufferedReader.readLine().trim();
        } catch (Throwable e) {
            // unreadable, fall back to null
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String readProcNameFromService(@NonNull Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            // A null list makes the loop throw. The exception is logged in the catch and the
            // method returns "", as it also does when no process matches the pid.
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            LogUtil.error("AppUtils", "getProcessName error", e);
        }
        return "";
    }
}
