package com.calverex.smart.camera.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.List;

public final class AppUtils {
    private AppUtils() {

    }

    /**
     * Get application name
     *
     * @return application name
     */
    public static String getAppName() {
        // Returns null when the label cannot be loaded.
        return getAppLabel(getPackageName2());
    }

    public static String getAppLabel(@NonNull String packageName) {
        PackageManager pm = getContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Context getContext() {
        return ThingSdk.getApplication();
    }

    /** The same as getContext. */
    public static Context getAppContext() {
        return getContext();
    }

    /** The app is in the background: none of its screens is in front. */
    public static boolean isAppInBackground() {
        return com.calverex.smart.api.MicroContext.isAppInBackground();
    }

    /** The app is built to be debugged (its manifest's debuggable flag). */
    public static boolean isDebug() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isActivityStackEmpty() {
        return ActivityStackUtil.getTopActivity() == null;
    }

    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    /**
     * Get the class name of the Activity that is currently in use
     *
     * @return String
     */
    @SuppressLint("all")
    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            try {
                // The result is limited to 1 task. On newer Android versions only the caller's own
                // tasks are returned, so this may not be the system-wide top activity.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (runningTaskInfo.size() > 0) {
                    ComponentName componentName = runningTaskInfo
                            .get(0).topActivity;
                    // topActivity can be null, and the resulting exception is caught below, giving
                    // null.
                    return componentName.getClassName();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get application version name
     *
     * @return application version name
     */
    public static String getAppVersionName() {
        return getVersionName(getPackageName2());
    }

    public static String getVersionName(@NonNull String packageName) {
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Determine if the application is debuggable
     *
     * @return {@code true}: Yes<br>{@code false}: No
     */
    public static boolean isDebuggable() {
        return isDebuggable(getPackageName2());
    }

    /**
     * Is the application signed with debuggable
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isDebuggable(final String packageName) {
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            // Only a missing package is caught; any other exception propagates to the caller.
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
