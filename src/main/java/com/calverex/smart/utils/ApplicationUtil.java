package com.calverex.smart.utils;

import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

/**
 * Whether an app is installed on the phone.
 */
public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            MicroContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
