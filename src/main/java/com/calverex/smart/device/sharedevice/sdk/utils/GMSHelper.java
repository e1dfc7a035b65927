/*
 * Reports whether the Google Play services package is installed. It asks the application's
 * PackageManager for that package's info, and a NameNotFoundException means it is absent.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

public class GMSHelper {

    private GMSHelper() {
    }

    public static boolean isGmsInstalled() {
        PackageManager packageManager = MicroContext.getApplication().getPackageManager();
        try {
            // The returned info is discarded; only whether the lookup succeeds matters.
            packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
