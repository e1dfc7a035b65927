/*
 * Answers permission and configuration questions: runtime location permissions, two boolean
 * feature flags read from resources, whether a role counts as admin, and whether one app package
 * is installed.
 */
package com.calverex.smart.nearunlock.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.nearunlock.R;
import com.calverex.smart.sdk.ThingSdk;

public class PermissionUtil {

    @RequiresApi
    public static boolean isBackgroundLocationGranted(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean isBoolConfigA() {
        return MicroContext.b().getResources().getBoolean(R.bool.feature_flag_primary);
    }

    public static boolean isHomeAdmin(HomeBean homeBean) {
        // Any role of 1 or more counts as admin; homeBean must not be null.
        return homeBean.getRole() >= 1;
    }

    public static boolean hasLocationPermission(Context context) {
        // From Android 10 on only background location is checked; earlier versions check fine
        // location instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return isBackgroundLocationGranted(context);
        }
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Stays 0 when the package lookup fails, which sends the check down the PermissionChecker
        // branch.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        boolean ret = false;
        // Apps targeting API 23 or later use the plain runtime check; older targets go through
        // PermissionChecker, which also considers app-op state.
        if (targetSdkVersion >= android.os.Build.VERSION_CODES.M) {
            ret = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {

            ret = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }

        return ret;
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            // NameNotFoundException means the package is not installed; any other exception
            // propagates.
            ThingSdk.getApplication().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBoolConfigB() {
        return MicroContext.b().getResources().getBoolean(R.bool.feature_flag_secondary);
    }
}
